/*
 * Skip-button listener that switches the quiz activity straight to its quiz view.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

final class QuizSkipClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizSkipClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showQuizView();
    }
    
}
