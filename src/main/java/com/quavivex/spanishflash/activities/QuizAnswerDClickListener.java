/*
 * Handles the fourth answer button. It records ANSWER_D and marks answerButton4 as wrong when
 * recordAnswer returns false.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.spanishflash.R;

final class QuizAnswerDClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizAnswerDClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.recordAnswer(QuizAnswer.ANSWER_D) == false){
            //not a correct answer
            activity.answerButton4.setBackgroundResource(R.drawable.button_wrong_quiz);                
        }
        // These two calls run after every pick, so a wrong button and the correct one are both
        // visible.
        activity.onAnswerChosen(QuizAnswer.ANSWER_D);
        activity.highlightCorrectAnswer();        
    }
    
}
