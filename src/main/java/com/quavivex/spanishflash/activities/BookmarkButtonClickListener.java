package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class BookmarkButtonClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	BookmarkButtonClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		// The bookmark filter moves on (All -> Stars -> No Star) before the current card is reloaded.
		Logger.debug("setupButtons:bookmarkButton", "Click");
		LearnCardsActivity.cycleBookmarkFilter(activity);
		activity.loadCurrentCard();
	}
}
