/*
 * Switches the menu to its main screen: it sets the mode, highlights the settings button while
 * learn and home get the plain gradient, installs the main menu adapter and resets the icons.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.ImageButton;

import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.view.MainMenuAdapter;

final class MainModeClickListener implements android.view.View.OnClickListener {
	
	final MainMenuActivity activity;
	
	MainModeClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.screenMode = ScreenMode.MAIN;
		ImageButton learnButton = (ImageButton) activity.findViewById(R.id.button_learn);
		ImageButton homeButton = (ImageButton) activity.findViewById(R.id.button_home);
		ImageButton settingsButton = (ImageButton) activity.findViewById(R.id.button_settings);
		homeButton.setBackgroundResource(R.drawable.gradient_background);
		learnButton.setBackgroundResource(R.drawable.gradient_background);
		settingsButton.setBackgroundResource(R.drawable.bookmark_button_shape);
		// The mode is set before the adapter swap, so taps on the new grid are resolved by the
		// item click listener against the main menu adapter.
		activity.gridView.setAdapter(new MainMenuAdapter(activity.context));
		activity.resetIcons();
	}
}
