/*
 * Logs the press and plays the current card through the activity, but only while a card is loaded;
 * with none the click just logs.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class PlayButtonClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	PlayButtonClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Logger.debug("LearnCardActivity:setupButtons", "Play button pushed");
		
		if (activity.currentCard != null) {
			activity.playCurrentCard();
		}
	}
}
