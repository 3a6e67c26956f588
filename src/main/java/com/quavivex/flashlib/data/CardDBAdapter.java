/*
 * Stores the study state of each card in one SQLite table, keyed by card id: a bookmark flag, a
 * learned flag, and up and down scores. open must run first, because it creates the helper and the
 * database handle that every other method uses. Single-row changes read the row through queryById
 * and write all four values back with one of them changed. The list and statistics methods walk
 * every row through queryAll. Rows are created by syncCards from the deck's card list.
 */
package com.quavivex.flashlib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quavivex.flashlib.html.Logger;

import java.util.ArrayList;
import java.util.List;

public final class CardDBAdapter {
								//package level so CardDBHelper can read the table name
 static String tableName = "cards";
	private CardDBHelper helper;
	private final Context context;
	private SQLiteDatabase database;
	
	public CardDBAdapter(Context ctx) {
		
		this.context = ctx;
	}

	public final CardDBAdapter open(){
		Logger.debug("CardDBAdapter::open", "Entry");
		
		helper = new CardDBHelper(context);
		// Getting a writable database runs CardDBHelper.onOpen, which creates the table if it is
		// missing.
		database= helper.getWritableDatabase();
		return this;
	}
	
	
	
/**
 * Writes all four state columns at once, so callers must pass the values they want kept. It
 * returns true when at least one row changed, a result the callers here ignore.
 */
private boolean updateRow(long rowId, boolean bookmark, boolean learned, int up, int down){
		
		ContentValues args = new ContentValues();
				args.put("bookmarked",bookmark);	
					args.put("learned", learned);
						args.put("score_up",up);
							args.put("score_down", down);
		return database.update(tableName, args, "_id=" + rowId,null) > 0;
	}

private Cursor queryAll(){
	
	// The column order is fixed here and in queryById: 0 id, 1 bookmarked, 2 learned, 3 score_up,
	// 4 score_down. Every getInt index in this class depends on it.
	return database.query(tableName, new String[] {"_id", "bookmarked","learned","score_up","score_down"}, 
			null, null, null, null, null);
	
	
}
	
private Cursor queryById(long rowId) throws SQLException{
	
    Cursor mCursor =

        database.query(true, tableName, new String[] {"_id","bookmarked","learned","score_up","score_down"},
                    "_id=" + rowId, null,
                    null, null, null, null);
    // Leaves the cursor on the single matching row. A missing id closes the cursor and throws
    // SQLException, so every per-card getter and setter below fails for a card that was never
    // synced.
    if (mCursor != null && mCursor.getCount() > 0) {
        mCursor.moveToFirst();
    }
    else {
        if (mCursor != null) mCursor.close();
        throw new SQLException("Card not in database");
    }
    return mCursor;
}

public final void setScoreUp(long rowId, int score){
	
	Cursor cursor = queryById(rowId);	
	
	// The other columns are read first so updateRow can write them back unchanged; the new score
	// replaces the old one instead of adding to it.
	int scoreDown = cursor.getInt(4);
	int lrn = cursor.getInt(2);
	boolean bmrk = cursor.getInt(1)  == 1;
	updateRow(rowId, bmrk, lrn ==1, score, scoreDown);
	cursor.close();
}

public final void setScoreDown(long rowId, int score){
	
	Cursor cursor = queryById(rowId);	
	
	int scoreUp = cursor.getInt(3);
	int lrn = cursor.getInt(2);
	boolean bmrk = cursor.getInt(1)  == 1;
	updateRow(rowId, bmrk, lrn ==1, scoreUp, score);
	cursor.close();
}




public final void syncCards(List cards) {
	Cursor existingData = queryAll();
	int dbCount = existingData.getCount();
	existingData.close();
	int packCount = cards.size();
	// Only the counts are compared, so equal counts skip the inserts. On a mismatch every card is
	// inserted with default state. SQLiteDatabase.insert returns -1 instead of throwing when the
	// _id already exists, so existing rows keep their state. Example: 10 rows and 12 cards give 12
	// insert attempts, of which 10 are rejected and 2 add new rows.
	if(dbCount != packCount){
		database.beginTransaction();
		for(int i=0;i<cards.size();i++){
			
			Card card = (Card) cards.get(i);
			int cardId = card.getCardId();
			ContentValues args = new ContentValues();
			args.put("_id", cardId);
			args.put("bookmarked", false);
			args.put("learned", false);
			args.put("score_up", 0);
			args.put("score_down", 0);
			database.insert(tableName, null, args);
		}
			
			// Marking success before endTransaction commits all the inserts as one transaction.
			database.setTransactionSuccessful();
			database.endTransaction();
			}
		
	}



public final boolean isBookmarked(long rowId){
	
	Cursor cursor = queryById(rowId);
	int bookmarked = cursor.getInt(1);
	cursor.close();
	return bookmarked == 1;
}




/**
 * Per-category counts look up the card at the allCards index equal to the row id, so the list must
 * hold each card at the position of its id; an id past the end of the list throws.
 */
public final CardStats getCategoryStats(List allCards) {
    CardStats stats= new CardStats();

	Cursor cursor = queryAll();
	// On an empty table the cursor already counts as after the last row, so the loop is skipped
	// and empty stats are returned.
	cursor.moveToFirst();

	while ( !cursor.isAfterLast() ){
    	int id= cursor.getInt(0);
    	int learned = cursor.getInt(2);
    	int scoreDown = cursor.getInt(4);
    	stats.cardIds.add(id);
    	
    	
    	
        // Each row goes into at most one id list: learned, struggling (not learned and scored down
        // at least once), or new (not learned and never scored down).
        if(learned == 1)stats.learnedIds.add(id);
        else if(learned == 0 && scoreDown > 0 ) stats.strugglingIds.add(id);
        else if(learned == 0)stats.newIds.add(id);
    	
 
    	//get category from cards via cardId as index in List
    	String category = ((Card)allCards.get(id)).getCategory().toLowerCase();
   
    	
    	// On a mismatch the error is logged and this card is left out of the per-category counts,
    	// though its id is already in the id lists.
    	if(((Card)allCards.get(id)).getCardId() != id){
    		Logger.error("CardDBAdapter::CategoryLearnedStats", " Card Id mismatch::" + id +"," + allCards.get(id));
    	
    	}else if (learned == 1){
    		// The category was lowercased, so "Birds" and "birds" share one count; for example,
    		// one learned card in each gives birds → 2.
    		if (stats.learnedByCategory.containsKey(category)){
    			
    			int currentLearnedCount = (Integer)stats.learnedByCategory.get(category);
    			stats.learnedByCategory.put(category, currentLearnedCount+1);
    		
    		}else stats.learnedByCategory.put(category, 1);
		
    	}else if (learned == 0 && scoreDown > 0 ){
    		if (stats.strugglingByCategory.containsKey(category)){
    			
    			int strugglingCount = (Integer)stats.strugglingByCategory.get(category);
    			stats.strugglingByCategory.put(category, strugglingCount+1);
    		
    		}else stats.strugglingByCategory.put(category, 1);
		
    	}else if (learned == 0 ){
    		if (stats.newByCategory.containsKey(category)){
    			
    			int newCount = (Integer)stats.newByCategory.get(category);
    			stats.newByCategory.put(category, newCount+1);
    		
    		}else stats.newByCategory.put(category, 1);
		
    	} 
    	
    
    	cursor.moveToNext();
    }

	cursor.close();
	return stats;
	
}
    
/**
 * Drops the cards table.
 */
public final void dropTable(){
    // The table comes back only on the next open, through CardDBHelper.onOpen; until then queries
    // on it fail.
    String sql = "DROP TABLE IF EXISTS " + tableName;

    
    database.execSQL(sql);
}
	

public final boolean isLearned(long id){
	Cursor cursor = queryById(id);
	int learnedStatus = cursor.getInt(2);
	cursor.close();
	return learnedStatus == 1;
	
}

public final List getBookmarkedIds(){
	
	List bookmarkedIds = new ArrayList();
	
	Cursor cursor = queryAll();
		cursor.moveToFirst();
	
	while ( !cursor.isAfterLast() ){
	    	int id= cursor.getInt(0);
		    int bmrkStatus = cursor.getInt(1);
	    	// Ids are collected as Integer objects, which CardDBManager matches against card ids
	    	// with List.contains.
	    	if(bmrkStatus  == 1)bookmarkedIds.add(id);
	    	cursor.moveToNext();
	    }
	
		cursor.close();
		return bookmarkedIds;
	
}




public final void markLearned(long rowId){
	Cursor cursor = queryById(rowId);	
	
	int scoreUp = cursor.getInt(3);
	int scoreDown = cursor.getInt(4);
	boolean bmrk = cursor.getInt(1)  == 1;
	// Only the learned flag changes; the bookmark and both scores are written back as read.
	updateRow(rowId, bmrk, true, scoreUp, scoreDown);
	cursor.close();
	
}

public final List getForgotIds(){
	
	List forgotIds = new ArrayList();
	
	Cursor cursor = queryAll();

		cursor.moveToFirst();
	
	while ( !cursor.isAfterLast() ){
	    	int id= cursor.getInt(0);
		    int learnedStatus = cursor.getInt(2);
		    int scoreDown = cursor.getInt(4);
	    	//forgot cards are not marked as learned but have a score down;
	    	//cards that have never been scored down are not included
	    	if(learnedStatus  == 0 && scoreDown >0)forgotIds.add(id);
	    	cursor.moveToNext();
	    }
	
		cursor.close();
		return forgotIds;
}

public final void markUnlearned(long rowId) {
	Cursor cursor = queryById(rowId);	
	
	int scoreUp = cursor.getInt(3);
	int scoreDown = cursor.getInt(4);
	boolean bmrk = cursor.getInt(1)  == 1;
	updateRow(rowId, bmrk, false, scoreUp, scoreDown);
	cursor.close();
	
}

public final ResultCounts getLearningProgress(){
	ResultCounts result = new ResultCounts();

	//total number of cards in the table
	Cursor cursor = queryAll();	
	// Each row falls into exactly one of correct, incorrect and skipped, so the three add up to
	// total. Example: rows (learned), (not learned, score_down 2) and (not learned, score_down 0)
	// give 1, 1 and 1 out of 3.
	result.total=  cursor.getCount();
	cursor.moveToFirst();
	
	while ( !cursor.isAfterLast() ){
    	int scoreDown = cursor.getInt(4);
    	boolean learned = cursor.getInt(2)  == 1;
    	if(learned) result.correct ++;
    	else if (scoreDown>0) result.incorrect++;
		else result.skipped++;
    	cursor.moveToNext();
	}
	cursor.close();
	return result;
	
}

public final void markBookmarked(long rowId){
	Cursor cursor = queryById(rowId);	
	
	int scoreUp = cursor.getInt(3);
	int scoreDown = cursor.getInt(4);
	int lrn= cursor.getInt(2);
	// Only the bookmark flag changes; learned and both scores are written back as read.
	updateRow(rowId, true, lrn==1, scoreUp, scoreDown);
	cursor.close();
	
}

public final void unmarkBookmarked(long rowId){
	Cursor cursor = queryById(rowId);	
	
	int scoreUp = cursor.getInt(3);
	int scoreDown = cursor.getInt(4);
	int lrn= cursor.getInt(2);
	updateRow(rowId, false, lrn==1, scoreUp, scoreDown);
	cursor.close();
}

/**
 * Reads one column; like queryById, it throws SQLException when the id has no row.
 */
public final int getScoreUp(long rowId){
	Cursor cursor = queryById(rowId);
	int scoreUp = cursor.getInt(3);
	cursor.close();
	return scoreUp;
	
	
}

public final int getScoreDown(long rowId){
	Cursor cursor = queryById(rowId);
	int scoreDown = cursor.getInt(4);
	cursor.close();
	return scoreDown;
	
}




	
}
