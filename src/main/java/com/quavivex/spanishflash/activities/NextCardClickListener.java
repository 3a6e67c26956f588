/*
 * Logs each click and asks the activity to show the next card; all navigation rules live in
 * showNextCard.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class NextCardClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	NextCardClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Logger.debug("setupButtons:nextCard", "Click");
		activity.showNextCard();
	}
}
