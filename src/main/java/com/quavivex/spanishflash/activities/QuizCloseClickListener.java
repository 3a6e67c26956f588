/*
 * Close-button listener that finishes the quiz activity, whatever view was clicked.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

final class QuizCloseClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizCloseClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
