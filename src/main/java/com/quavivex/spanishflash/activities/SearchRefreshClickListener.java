/*
 * Refresh-button listener that runs an empty search, which restores the full card list and clears
 * the matched positions.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

final class SearchRefreshClickListener implements View.OnClickListener {
    final SearchActivity activity;
    
    SearchRefreshClickListener(SearchActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View vw){
        activity.runSearch("");
    }
}
