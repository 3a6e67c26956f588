/*
 * A package-private enum of three screen modes: MAIN, TOPIC and QUIZ.
 */
package com.quavivex.spanishflash.activities;

enum ScreenMode{
	MAIN, TOPIC, QUIZ
}
