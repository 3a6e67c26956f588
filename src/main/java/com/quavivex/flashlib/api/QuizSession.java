/*
 * Contract the quiz screen uses to read the current question, move between questions, record
 * correct or missed answers, and keep high scores and learned counts.
 */
package com.quavivex.flashlib.api;

import com.quavivex.flashlib.data.CardStats;
import com.quavivex.flashlib.data.HighScore;
import com.quavivex.flashlib.data.Question;

import java.util.List;

/**
 * Contract for a quiz session that serves up questions and records answers.
 */
public interface QuizSession {

	public void markMissed();
	public void nextQuestion();
	public Question getCurrentQuestion();
	public String getScoreCategory();
	public String getCurrentCategory();
	public int getLearnedCount();
	public List getHighScores();
	public CardStats getStats();
	public void setLearnedCount(int learned );
	
	public void addScore(HighScore highScore, int learned);
	public void loadQuestions();
	public void markCorrect();
	/**
	 * While a quiz runs, the quiz screen calls this on each tick and ignores the result.
	 */
	public int getProgress();
	String getNextCategory();
	
}
