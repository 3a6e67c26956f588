/*
 * Logs each click and delegates to the activity's showPreviousCard, which holds the logic for
 * moving back one card.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class PreviousCardClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	PreviousCardClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Logger.debug("setupButtons:previousCard", "Click");
		activity.showPreviousCard();
	}
}
