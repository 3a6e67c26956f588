/*
 * Two values naming a card side: the front or the reverse.
 */
package com.quavivex.spanishflash.activities;

enum CardSide {
	FRONT, 
	REVERSE
}
