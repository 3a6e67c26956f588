/*
 * Search-button listener that opens the activity's search request, ignoring the clicked view.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity activity;
    
    SearchButtonClickListener(SearchActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View vw){
        activity.onSearchRequested();
    }
}
