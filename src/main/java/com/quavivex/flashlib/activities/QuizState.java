/*
 * Phases of a quiz screen, stepped in order from INTRO to RESULTS.
 */
package com.quavivex.flashlib.activities;

public enum QuizState {

	INTRO,QUIZ,RESULTS
}
