package com.quavivex.flashlib.data;

/**
 * Flashcard content type.
 */
public enum CardType {
	
	/**
	 * The only value; Card uses it as its default type.
	 */
	HTML 

	
}
