/*
 * Switches the menu to quiz mode: it records the mode, highlights the learn button over home and
 * settings, installs the quiz menu adapter and resets the icon tints.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.ImageButton;

import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.view.QuizMenuAdapter;

final class QuizModeClickListener implements android.view.View.OnClickListener {
	
	final MainMenuActivity activity;
	
	QuizModeClickListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		activity.screenMode = ScreenMode.QUIZ;
		ImageButton learnButton = (ImageButton) activity.findViewById(R.id.button_learn);
		ImageButton homeButton = (ImageButton) activity.findViewById(R.id.button_home);
		ImageButton settingsButton = (ImageButton) activity.findViewById(R.id.button_settings);
		learnButton.setBackgroundResource(R.drawable.bookmark_button_shape);
		homeButton.setBackgroundResource(R.drawable.gradient_background);
		settingsButton.setBackgroundResource(R.drawable.gradient_background);
		// With screenMode now QUIZ, grid taps fall to the last branch of the item click listener
		// and read their keys from the quiz menu adapter.
		activity.gridView.setAdapter(new QuizMenuAdapter(activity.context));
		activity.resetIcons();
	}
}
