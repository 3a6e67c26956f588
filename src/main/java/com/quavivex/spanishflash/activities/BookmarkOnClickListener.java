/*
 * Sets the bookmark on the card set while a card is shown, logs the new state with the card id,
 * and redraws the activity.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class BookmarkOnClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	BookmarkOnClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		Logger.debug("setupButtons:learnedCards", "Click bookmarkOffButton");
		
		if (activity.currentCard != null) {
			// The bookmark is set before logging, so the log reads true; with no current card only
			// the first log line is written.
			activity.cardSet.setBookmarked(true);
			Logger.debug("LearnCardActivity:setupButtons", (new StringBuilder())
					.append("Bookmarked = ")
					.append(activity.cardSet.isBookmarked())
					.append(",UID = ")
					.append(activity.currentCard.getCardId())
					.toString());
			activity.updateView();
		}
	}
}
