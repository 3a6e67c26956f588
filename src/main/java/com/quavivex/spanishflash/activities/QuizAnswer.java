/*
 * The four answer slots, one for each quiz answer button and its click listener.
 */
package com.quavivex.spanishflash.activities;

public enum QuizAnswer{
	ANSWER_A, ANSWER_B, ANSWER_C, ANSWER_D
}
