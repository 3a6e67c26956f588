/*
 * Toggles the learned state of the card behind a search result row and swaps that row's bulb icon
 * to match.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.quavivex.flashlib.data.Card;
import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

final class SearchResultLearnClickListener implements android.view.View.OnClickListener {
	
	final SearchResultAdapter adapter;
	
	SearchResultLearnClickListener(SearchResultAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	public final void onClick(View view) {
		ListView listView = adapter.activity.resultsList;
		// The button's parent is the row, so the list returns that row's position.
		int index = listView.getPositionForView((View) view.getParent());
		
		Card card;
		
		// When matches exist, the row index goes through matchedPositions: with [4, 9], row 1
		// reads cards.get(9); otherwise the row index is the card index.
		if (adapter.activity.matchedPositions.size() > 0) {
			card = (Card) adapter.activity.cards.get( (Integer) adapter.activity.matchedPositions.get(index));
		} else {
			card = (Card) adapter.activity.cards.get(index);
		}
		
		ImageButton learnButton = (ImageButton) view.findViewById(R.id.layout_search_result_learnButton);
		
		// A learned card becomes unlearned with a red bulb; an unlearned card becomes learned with
		// a green bulb.
		if (SpanishFlash.getProgressStore().isLearned(card.getCardId())) {
			SpanishFlash.getProgressStore().markUnlearned(card.getCardId());
			learnButton.setImageResource(R.drawable.ic_bulb_red);
		} else {
			SpanishFlash.getProgressStore().markLearned(card.getCardId());
			learnButton.setImageResource(R.drawable.ic_bulb_green);
		}
	}
}
