/*
 * Finds the list position of the tapped button's row and passes that raw row position to the
 * search activity's playCard.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.ListView;

final class SearchResultPlayClickListener implements android.view.View.OnClickListener {
	
	final SearchResultAdapter adapter;
	
	SearchResultPlayClickListener(SearchResultAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
	public final void onClick(View view) {
		ListView listView = adapter.activity.resultsList;
		int index = listView.getPositionForView((View) view.getParent());
		adapter.activity.playCard(index);
	}
}
