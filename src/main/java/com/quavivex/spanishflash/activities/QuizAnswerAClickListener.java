package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.spanishflash.R;

//sends the Quiz answer to the engine and marks a wrong choice
final class QuizAnswerAClickListener implements View.OnClickListener {
    final QuizActivity activity;
    
    QuizAnswerAClickListener(QuizActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // recordAnswer returns false for a wrong pick; only then is this button marked as wrong.
        if(activity.recordAnswer(QuizAnswer.ANSWER_A) == false){
            //not a correct answer
            activity.answerButton1.setBackgroundResource(R.drawable.button_wrong_quiz);        
        }
        // Runs for right and wrong picks alike, and the correct answer is highlighted last.
        activity.onAnswerChosen(QuizAnswer.ANSWER_A);        
        activity.highlightCorrectAnswer();
    }
    
}
