/*
 * Three filter values: all cards, bookmarked only, or not bookmarked.
 */
package com.quavivex.spanishflash.activities;

enum CardFilter {
	ALL, 
	BOOKMARKED, 
	NOT_BOOKMARKED
}
