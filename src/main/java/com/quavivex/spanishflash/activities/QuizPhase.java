/*
 * The three quiz screen stages: INTRO, QUIZ and RESULTS.
 */
package com.quavivex.spanishflash.activities;

public enum QuizPhase{
	INTRO, QUIZ, RESULTS
}
