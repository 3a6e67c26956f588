/*
 * Clears the bookmark on the card set while a card is shown, logging the bookmark state and card
 * id first, then redraws the activity.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class BookmarkOffClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	BookmarkOffClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		if (activity.currentCard != null) {
			Logger.debug("LearnCardActivity:setupButtons", (new StringBuilder())
					.append("Bookmarked = ")
					.append(activity.cardSet.isBookmarked())
					.append(",UID = ")
					.append(activity.currentCard.getCardId())
					.toString());
			// This runs after the log, so the log shows the state before clearing; with no current
			// card the click changes nothing.
			activity.cardSet.setBookmarked(false);
			activity.updateView();
		}
	}
}
