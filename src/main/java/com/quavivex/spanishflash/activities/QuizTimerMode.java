/*
 * The two quiz limit modes, TIMED and ANSWER_LIMIT.
 */
package com.quavivex.spanishflash.activities;

public enum QuizTimerMode{
	TIMED, ANSWER_LIMIT
}
