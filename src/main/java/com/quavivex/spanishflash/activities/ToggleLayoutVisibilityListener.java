/*
 * Shows or hides the learn row on the learn screen, sets learn mode from the resulting visibility
 * and redraws.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.LinearLayout;

import com.quavivex.spanishflash.R;

final class ToggleLayoutVisibilityListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	ToggleLayoutVisibilityListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		final LinearLayout layout = (LinearLayout) activity.findViewById(R.id.LinearLayoutLearn);
		
		// Only GONE counts as hidden, so VISIBLE and INVISIBLE both switch to GONE.
		if (layout.getVisibility() == View.GONE) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
		// Learn mode lasts while the learn row shows, so the bulbs follow the card.
		activity.learnMode = layout.getVisibility() == View.VISIBLE;
		activity.updateView();
	}
}
