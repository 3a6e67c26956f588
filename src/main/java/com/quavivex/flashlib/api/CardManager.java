/*
 * Operations on a position within a filtered list of cards, where the current card can be
 * bookmarked, scored or marked learned; CardDBManager implements it on top of the card database.
 */
package com.quavivex.flashlib.api;

import com.quavivex.flashlib.data.Card;
import com.quavivex.flashlib.data.ResultCounts;

import java.util.List;

public interface CardManager {
	public int getSize();
	public int getScoreUp();
	public int getScoreDown();
	public boolean isBookmarked();
	public boolean isFirst();
	public boolean isLast();
	public boolean isEmpty();
	public boolean isLearned();
	public Card getCurrentCard();
	public List getAllCards();

	public int getPosition();
	/**
	 * In CardDBManager this replaces the stored score rather than adding to it.
	 */
	public void setScoreUp(int score);
	public void setScoreDown(int score);
	public void setFilter(String filter);
	public void setBookmarked(boolean state);
	public void resetDatabase();
	public void moveToNext();
	public void moveToPrevious();
	public ResultCounts getStats();
	public void setLearned(boolean learned);
	
	public void reloadFilter();

	public void onClose();
	
	public void showBookmarked();
	public void showNotBookmarked();
}
