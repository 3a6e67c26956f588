/*
 * Forwards every click to the QuizActivity given at construction; the clicked view is ignored, so
 * one instance can serve any view.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

final class QuizRestartClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizRestartClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicking restarts the quiz through QuizActivity.restartQuiz.
        activity.restartQuiz();
    }
    
}
