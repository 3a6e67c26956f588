package com.quavivex.spanishflash.activities;

import android.view.View;

final class SearchResultRowClickListener implements View.OnClickListener {
    final SearchResultAdapter adapter;
    
    SearchResultRowClickListener(SearchResultAdapter adapter){
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View vw){
        // vw's parent is the row, which getPositionForView maps to a list position. With no active
        // search, matchedPositions is empty and no mapping is looked up.
        int position = adapter.activity.resultsList.getPositionForView((View)vw.getParent());  
        if(adapter.activity.matchedPositions.size() > 0)
        { 
            // the row position is looked up, but selecting a row has no further effect
            int realPosition = (Integer)adapter.activity.matchedPositions.get(position); 
        }
    }
}
