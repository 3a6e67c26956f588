/*
 * Switches the menu to topic mode: it records the mode, highlights the home button while learn and
 * settings get the gradient, installs the category adapter and resets the icon tints.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.ImageButton;

import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.view.CategoryAdapter;

final class TopicModeClickListener implements android.view.View.OnClickListener {
	
	final MainMenuActivity activity;
	
	TopicModeClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.screenMode = ScreenMode.TOPIC;
		ImageButton learnButton = (ImageButton) activity.findViewById(R.id.button_learn);
		ImageButton homeButton = (ImageButton) activity.findViewById(R.id.button_home);
		ImageButton settingsButton = (ImageButton) activity.findViewById(R.id.button_settings);
		learnButton.setBackgroundResource(R.drawable.gradient_background);
		settingsButton.setBackgroundResource(R.drawable.gradient_background);
		homeButton.setBackgroundResource(R.drawable.bookmark_button_shape);
		// In TOPIC mode, item clicks read icons and keys from the category adapter, the same
		// adapter the Pro title check uses.
		activity.gridView.setAdapter(new CategoryAdapter(activity.context));
		activity.resetIcons();
	}
}
