/*
 * Advances the quiz to its next question: it clears the answer highlights first, so marks from the
 * last question do not carry over, then advances the engine and redraws.
 */
package com.quavivex.spanishflash.activities;

final class QuizRefreshRunnable implements Runnable {
    final QuizActivity activity;
    
    QuizRefreshRunnable(QuizActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void run(){
        
        activity.resetAnswerBackgrounds();
        activity.quizEngine.nextQuestion();
        activity.showCurrentState();
    }
}
