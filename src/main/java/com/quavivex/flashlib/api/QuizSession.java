package com.quavivex.flashlib.api;

import com.quavivex.flashlib.data.CardStats;
import com.quavivex.flashlib.data.HighScore;
import com.quavivex.flashlib.data.Question;

import java.util.List;

/**
 * Contract for a quiz session that serves up questions and records answers.
 */
public interface QuizSession {

	public void prepare();
	public void restart();
	public Question getCurrentQuestion();
	public String getQuestionText();
	public String getAnswerText();
	public int getQuestionId();
	public List getQuestions();
	/**
	 * The returned lists hold card ids and the maps count cards per category.
	 */
	public CardStats getStats();
	public void setCategoryScore(int score );
	
	public void recordAnswer(HighScore highScore, int answerIndex);
	public void advance();
	public void finish();
	public int getProgress();
	String getCategory();
	
}
