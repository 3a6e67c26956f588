/*
 * Logs each click and hands it to the activity's flipCard method, which does all the flipping
 * work.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class FlipCardClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	FlipCardClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Logger.debug("setupButtons:flipCard", "Click");
		activity.flipCard();
	}
}
