package com.quavivex.flashlib.activities;

import android.os.SystemClock;

/**
 * Timer tick that reschedules itself once a second and passes the elapsed
 * seconds to the quiz.
 */
final class QuizTimer implements Runnable {
	final AbstractQuizActivity quiz;
	QuizTimer(AbstractQuizActivity quiz) { this.quiz = quiz; }

	public final void run() {
		long startTime = quiz.startTime;
		int seconds = (int) ((SystemClock.uptimeMillis() - startTime) / 1000L);
		int minutes = seconds / 60;
		seconds = seconds % 60;
		// Next tick lands on the next whole second from startTime, e.g. 2500 ms elapsed gives
		// startTime + 3000.
		AbstractQuizActivity.timerHandler.postAtTime(this,startTime+(((minutes*60)+seconds+1)*1000));
		quiz.updateState(seconds, quiz.timeLimit);
	}
	
}
