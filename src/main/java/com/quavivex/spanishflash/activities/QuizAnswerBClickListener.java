/*
 * Handles the second answer button. It records ANSWER_B and marks answerButton2 as wrong when
 * recordAnswer returns false.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.spanishflash.R;

final class QuizAnswerBClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizAnswerBClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.recordAnswer(QuizAnswer.ANSWER_B) == false){
            //not a correct answer
            activity.answerButton2.setBackgroundResource(R.drawable.button_wrong_quiz);                
        }
        // The choice is reported and the correct answer is highlighted whether or not the pick was
        // right.
        activity.onAnswerChosen(QuizAnswer.ANSWER_B);
        activity.highlightCorrectAnswer();                
    }
}
