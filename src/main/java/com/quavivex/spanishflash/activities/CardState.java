/*
 * Four card step values: front side, reverse side, play, flip.
 */
package com.quavivex.spanishflash.activities;

public enum CardState {
	FRONT_SIDE, REVERSE_SIDE, PLAY_CARD, FLIP_CARD
}
