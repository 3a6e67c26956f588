/*
 * Chooses whether a quiz ends on a time limit or on an answer count.
 */
package com.quavivex.flashlib.activities;

public enum QuizMode {
	
	TIMED,ANSWER_LIMIT

}
