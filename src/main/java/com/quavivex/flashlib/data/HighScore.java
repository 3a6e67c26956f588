package com.quavivex.flashlib.data;

import java.util.Date;

/**
 * One quiz result: player name, category, score, learned count and the date it was recorded.
 */
public final class HighScore {

	public String name;
	public String category;
	public int score;

	/** Learned count; set only when read back by date. */
	public int learned;

	/** When the score was recorded; set only when read back by date. */
	public Date date;

	public HighScore(String name, String category, int score) {
		this.name = name;
		this.category = category;
		this.score = score;
	}
}
