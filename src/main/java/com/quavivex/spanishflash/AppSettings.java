/*
 * Global settings shared through static fields: SpanishFlash.loadSettings overwrites the flags and
 * timings from preferences, and the content classes read the category tables to choose which
 * categories and cards are offered.
 */
package com.quavivex.spanishflash;

public final class AppSettings {
	//holds some global settings in static fields
	public static boolean playSound = true;
	public static boolean showText = true;
	public static boolean upgraded = false;
	public static boolean firstLaunch = true;
	
	/**
	 * loadSettings copies a stored time only when it lies between 0 and 19, so an out-of-range
	 * value keeps this default of 1.
	 */
	public static int frontTime = 1;
	public static int reverseTime = 1;
	
	/**
	 * Categories kept when upgraded is false; these are the first eight entries of allCategories,
	 * in the same order.
	 */
	public static final String[] categories = { "basic", "family",
		"accommodation", "travel", "ill", "time", "shopping", "weather" };
	/**
	 * Order matters: the adaptive quiz unlocks categories in this order, and the quiz footer names
	 * the entry after the current one.
	 */
	public static final String[] allCategories = { "basic", "family",
		"accommodation", "travel", "ill", "time", "shopping",
		"weather",
		"cinema", "food", "business", "conversation", "sport",
		"love", "sayings", "phone" };
	/**
	 * Holds one icon per entry of allCategories, 16 in the same order, so one index picks both a
	 * category and its icon.
	 */
	public static Integer[] categoryIcons = {
		R.drawable.ic_category_basic,
		R.drawable.ic_category_family,
		R.drawable.ic_category_accommodation,
		R.drawable.ic_category_travel,
		R.drawable.ic_category_ill,
		R.drawable.ic_category_time,
		R.drawable.ic_category_shopping,
		R.drawable.ic_category_weather,
		R.drawable.ic_category_cinema, 
		R.drawable.ic_category_food,
		R.drawable.ic_category_business,
		R.drawable.ic_category_conversation,
		R.drawable.ic_category_sport,
		R.drawable.ic_category_love,
		R.drawable.ic_category_sayings,
		R.drawable.ic_category_phone };
}
