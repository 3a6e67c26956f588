/*
 * Handles the third answer button. It records ANSWER_C and gives answerButton3 the wrong-answer
 * background when recordAnswer returns false.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.spanishflash.R;

final class QuizAnswerCClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizAnswerCClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.recordAnswer(QuizAnswer.ANSWER_C) == false){
            //not a correct answer
            activity.answerButton3.setBackgroundResource(R.drawable.button_wrong_quiz);                
        }
        // The activity is told of the choice and shows the correct answer in every case, right or
        // wrong.
        activity.onAnswerChosen(QuizAnswer.ANSWER_C);
        activity.highlightCorrectAnswer();        
    }
    
}
