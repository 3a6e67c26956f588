/*
 * Drives a quiz screen through three states: an intro countdown, the timed or answer-limited quiz,
 * and the results. A QuizTimer tick, posted on a shared Handler, calls updateState about once a
 * second with the elapsed seconds. When the quiz leaves INTRO, the start time is reset and the
 * session's current question goes into the web view, with its shuffled choices spread over the
 * four buttons. Subclasses must set the four buttons before the first tick, because
 * setButtonsVisibility uses them without a null check.
 */
package com.quavivex.flashlib.activities;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.quavivex.flashlib.api.QuizSession;
import com.quavivex.flashlib.data.Question;
import com.quavivex.flashlib.html.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstract base for quiz screens. Handles the timer, the quiz state and
 * loading the current question into the web view and the answer buttons.
 */
public abstract class AbstractQuizActivity extends Activity {
		
    
		/**
		 * Static, so every quiz screen shares one Handler; the removeCallbacks calls below remove
		 * only this instance's timerTick.
		 */
		static final Handler timerHandler = new Handler();
		protected QuizSession session = null;
		protected WebView webView= null;
		protected Button answerA, answerB, answerC, answerD;
		/**
		 * The button that holds the session's answer after the shuffle; it is left unchanged when
		 * the answer lands beyond the fourth slot.
		 */
		protected AnswerChoice correctAnswer = null;
		protected QuizState state= QuizState.INTRO;
		protected String deckName = null;
		protected int timeLimit;
		protected int answerCount = 0;
		protected QuizMode mode = QuizMode.TIMED;
		 
		/**
		 * Uptime in milliseconds that QuizTimer measures from; it is reset when the quiz leaves
		 * INTRO, so the quiz clock starts at zero.
		 */
		long startTime = 0;
		
		
	private void setButtonsVisibility(int visibility){
		
		answerA.setVisibility(visibility);
		answerB.setVisibility(visibility);
		answerC.setVisibility(visibility);
		answerD.setVisibility(visibility);
		
	}
	

	/** Stops the current timer routine from running. */
	private void stopTimer() {
		timerHandler.removeCallbacks(timerTick);
	}

	/**
	 * Reads startTime and timeLimit from this activity, posts itself for the next whole second
	 * after startTime, then calls updateState.
	 */
	public final Runnable timerTick= new QuizTimer(this);

	/**
	 * seconds comes from QuizTimer as the remainder within the current minute, and limit is
	 * timeLimit.
	 */
	protected final void updateState(int seconds, int limit) {

		switch(state){
			
		case INTRO:
				
			if(seconds < 3){
				
				break;
			}
			
			// The quiz starts on the first tick whose seconds are above 3; a tick at exactly 3
			// does nothing.
			if(seconds != 3){
				//Load a question from the session manager, setting the mode to QUIZ
				
				stopTimer();
				state = QuizState.QUIZ;
				Logger.debug("QuizActivity::startTimer", "entry");
				startTime = SystemClock.uptimeMillis();
				timerHandler.removeCallbacks(timerTick);

				// Posting with no delay runs the first quiz tick at once, so the new clock counts
				// from this moment.
				timerHandler.postDelayed(timerTick, 0);
				
				setButtonsVisibility(View.VISIBLE);
				answerCount = 0;
				
			
				if(session != null){
					Question firstQuestion= session.getCurrentQuestion();
					final String firstQuestionText = firstQuestion.getQuestion();
					final String[] choices = firstQuestion.getChoices();
					
		
					if (state != QuizState.RESULTS){
						if(webView != null){
							webView.loadDataWithBaseURL("file:///android_asset/", firstQuestionText, "text/html", "utf-8", null);
						}
					}
					
					List choiceList = new ArrayList();	
					final String answer=firstQuestion.getAnswer();
					
					for(String choice : choices){
						choiceList.add(choice);
						
					}
					
					
					// The answer joins the choices before the shuffle, so with three choices the
					// list holds four entries and the answer lands in a random slot.
					choiceList.add(answer);
					
					Collections.shuffle(choiceList);
					
					// A list shorter than four leaves the button texts as they were.
					if(choiceList.size() >=4){

						answerA.setText((String)choiceList.get(0));
						answerB.setText((String)choiceList.get(1));
						answerC.setText((String)choiceList.get(2));
						answerD.setText((String)choiceList.get(3));
						
					} 
					
					// If the answer text appears more than once, the last matching index wins; 0
					// is kept when nothing matches.
					int answerIndex=0;
					
					for(int i=0;i<choiceList.size();i++ ){
						if(((String)choiceList.get(i)).equals(answer))
							answerIndex=i;
					}
					
					// Example: the list [x, y, answer, z] gives index 2 and so ANSWER_C; an index
					// above 3 keeps the earlier value.
					switch(answerIndex){
					
					case 0:
						correctAnswer=AnswerChoice.ANSWER_A;
						break;
					case 1:
						correctAnswer=AnswerChoice.ANSWER_B;
						break;
					case 2:
						correctAnswer=AnswerChoice.ANSWER_C;
						break;
					case 3:
						correctAnswer=AnswerChoice.ANSWER_D;
						break;
						
					}
				
					Logger.debug("QuizActivity::setQuestionText", "answerIndex" + answerIndex + "mCorrectAnswer:"+ correctAnswer);
				}
			}
			break;
				
		case QUIZ:
				
			// TIMED ends once seconds reaches limit; ANSWER_LIMIT ends once answerCount reaches
			// 30, a count that is reset to 0 when the quiz starts.
			if((((mode == QuizMode.TIMED) &&(seconds >= limit)) || ((mode==QuizMode.ANSWER_LIMIT)&&(answerCount>=30)))){
				
				stopTimer();
				state = QuizState.RESULTS;
				// quiz finished: fall through to show the results
			}else{
				// The return value is not used here.
				session.getProgress();
				break;
			}
			
		// Also reached by fall-through from QUIZ, so ending the quiz hides the answer buttons on
		// the same tick.
		case RESULTS:
			setButtonsVisibility(View.GONE);
			break;
		}
		
	}
	/**
	 * Removing the tick stops it from rescheduling itself while the screen is paused.
	 */
	@Override
	public void onPause() {
		super.onPause();
		stopTimer();
	}
	
	
}
