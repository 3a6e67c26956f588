/*
 * Runs AbstractQuizActivity's timer through a subclass whose views are built in code, advancing
 * the main looper's clock instead of waiting. Three activities share the app's quiz session and
 * one looper: a timed one, one switched to ANSWER_LIMIT, and one paused after setup. Their states
 * are compared at the same moments to show how mode and pausing change the INTRO, QUIZ and RESULTS
 * sequence.
 */
package com.quavivex.flashlib.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivex.flashlib.data.Question;
import com.quavivex.spanishflash.AppTestBase;
import com.quavivex.spanishflash.SpanishFlash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class AbstractQuizActivityTest extends AppTestBase {

	/** A caller's quiz screen: its views made in code, the app's session, the timer started. */
	public static class Quiz extends AbstractQuizActivity {
		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			LinearLayout layout = new LinearLayout(this);
			layout.addView(webView = new WebView(this));
			layout.addView(answerA = new Button(this));
			layout.addView(answerB = new Button(this));
			layout.addView(answerC = new Button(this));
			layout.addView(answerD = new Button(this));
			setContentView(layout);
			// Every instance takes the app's one quiz session, so the question checked below is
			// the one the timed activity shows.
			session = SpanishFlash.getQuizSession();
			timeLimit = 5;
			startTime = SystemClock.uptimeMillis();
			timerHandler.post(timerTick);
		}
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void ticksRunIntroQuizAndResults() {
		SpanishFlash.initialize();
		// Questions are loaded before any activity is built, so the session has a current question
		// to show once QUIZ is reached.
		SpanishFlash.getQuizSession().loadQuestions();
		Quiz timed = Robolectric.buildActivity(Quiz.class).setup().get();
		Quiz counted = Robolectric.buildActivity(Quiz.class).setup().get();
		counted.mode = QuizMode.ANSWER_LIMIT;
		// Paused straight after setup; it is still in INTRO after ten seconds, so ticks do not
		// advance a paused quiz.
		ActivityController<Quiz> paused = Robolectric.buildActivity(Quiz.class).setup().pause();

		idleFor(2);
		assertEquals(QuizState.INTRO, timed.state);
		idleFor(2);
		assertEquals(QuizState.QUIZ, timed.state);
		Question question = SpanishFlash.getQuizSession().getCurrentQuestion();
		assertEquals(question.getQuestion(), shadowOf(timed.webView).getLastLoadDataWithBaseURL().data);
		Button[] buttons = { timed.answerA, timed.answerB, timed.answerC, timed.answerD };
		HashSet<String> texts = new HashSet<String>(Arrays.asList(question.getChoices()));
		texts.add(question.getAnswer());
		for (Button button : buttons) {
			texts.remove(button.getText().toString());
		}
		// The choices plus the answer are four texts at most, and each button removes its own
		// text, so an empty set means every one of them is on some button.
		assertEquals(0, texts.size());
		assertEquals(question.getAnswer(), buttons[timed.correctAnswer.ordinal()].getText().toString());

		idleFor(6);
		assertEquals(QuizState.RESULTS, timed.state);
		assertEquals(View.GONE, timed.answerA.getVisibility());
		assertEquals(View.GONE, timed.answerD.getVisibility());
		assertEquals(QuizState.QUIZ, counted.state);
		assertEquals(QuizState.INTRO, paused.get().state);

		counted.answerCount = 30;
		idleFor(1);
		assertEquals(QuizState.RESULTS, counted.state);
		assertEquals(View.GONE, counted.answerB.getVisibility());
	}
}
