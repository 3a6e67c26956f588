/*
 * Playback callback for play-all mode: when a card's audio ends it either stops play-all on the
 * last card or sets the next step to a flip, then resumes the learn loop.
 */
package com.quavivex.spanishflash.activities;

import com.quavivex.spanishflash.audio.PlaybackCallback;
import com.quavivex.spanishflash.audio.SoundPlayer;

final class LearnCardsCardListener implements PlaybackCallback {
	
	final LearnCardsActivity activity;
	
	LearnCardsCardListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onComplete() {
		if (activity.cardSet.isLast()) {
			activity.playAll = false;
			SoundPlayer.setListener(null);
			activity.updateView();
		} else {
			activity.learnStep = LearnCardsActivity.CardState.FLIP_CARD;
		}
		
		// The loop is called in both branches, so it also runs once after play-all has been
		// switched off.
		activity.runLearnLoop();
	}
}
