/*
 * The four answer buttons, mapped in order from shuffled indexes 0 to 3.
 */
package com.quavivex.flashlib.activities;

public enum AnswerChoice {
	ANSWER_A, ANSWER_B,ANSWER_C,ANSWER_D;

}
