/*
 * Starts or stops play-all on the learn screen. Stopping clears the sound player's listener and
 * redraws; starting reloads the current card, sets play-all, redraws and enters the learn loop.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.spanishflash.audio.SoundPlayer;

final class ToggleStudyModeClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	ToggleStudyModeClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		if (activity.playAll) {
			activity.playAll = false;
			SoundPlayer.setListener(null);
			activity.updateView();
		} else {
			activity.loadCurrentCard();
			activity.playAll = true;
			activity.updateView();
			activity.runLearnLoop();
		}
	}
}
