package com.quavivex.flashlib.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * HighScoreDbAdapter manages the high scores in sqlLite database
 *
 */
public final class HighScoreDbAdapter {
 
  /**
   * Shared with HighScoreDbHelper, which creates the table under this name every time the database
   * is opened.
   */
  static String tableName = "highscores";
  private SQLiteDatabase database;
  private final Context context; 
  private HighScoreDbHelper dbHelper;
  public HighScoreDbAdapter(Context context) 
  {
     this.context = context;
  }
  

  /**
   * Add a score to the history
   * @param name the player name
   * @param category the quiz category
   * @param score the score
   * @param learned the learned count
   * @return the row id of the new score
   */
  public long addScore(String name,String category,int score,int learned) 
  {
    
    ContentValues init = new ContentValues();
    init.put("NAME", name);
    init.put("CATEGORY", category);
    init.put("SCORE",score);
    init.put("LEARNED",learned);
    // Zero-padded fields, most significant first, make text order match time order, which the
    // "DATE ASC" sort in getScoresByDate relies on. getScoresByDate parses with this same pattern.
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    
    
    Date dt = new Date();
    String date = fmt.format(dt);
    init.put("DATE",date);
    
   
    
    // The database field is null until open() has run, so open() must be called before any insert
    // or query.
    return database.insert(tableName, null, init);
  }   
  
  
  
  /**
   * Open the HighScoreDB
   * @return this adapter
   */
  public HighScoreDbAdapter open() {
    
    Log.d("HighScoreDBAdapter::open","Entry");
    dbHelper = new HighScoreDbHelper(context);
    database = dbHelper.getWritableDatabase();
    return this;
  }
  
  
  
  
  /**
   * Get Scores of a category, highest first
   * @param category the category to fetch
   * @return the list of scores
   */
  public List getScores(String category) 
  {
    List scores = new ArrayList();
    
    
    
    int score=0;
    String name="";
    // Rows for one category, highest score first. ID is selected, so the distinct flag removes no
    // rows.
    Cursor cursor = database.query(true, tableName, new String[] { "ID",
        "NAME", "CATEGORY","SCORE" }, "CATEGORY=?", new String[] { String.valueOf(category) },
        null, null, "SCORE DESC", null);
    if (cursor != null) {
      try {
        cursor.moveToFirst();

    
      while(!cursor.isAfterLast())
      {
    score = cursor.getInt(cursor.getColumnIndex("SCORE"));
    

    name = cursor.getString(
        cursor.getColumnIndex("NAME"));
    // The cursor moves on before the HighScore is built; this is fine because name and score have
    // already been read.
    cursor.moveToNext();
    HighScore s = new HighScore(name, category, score);
    
    scores.add(s);
        
    
       }
      }   catch (Exception e) {
        // Any exception ends the loop, and the scores read before it are still returned.
        Log.e("HighScoreDBAdapter::getScores",e.toString());
       }
    }
    cursor.close();
    return scores;
  } 
   
  
  /**
   * Fetches scores in increasing order by the date
   * @param category the category to fetch
   * @return the list of scores
   */
  public List getScoresByDate(String category) 
  {
    Log.d("HighScoreDBAdapter::getScoresByDate","entry");
   List scores = new ArrayList();
    
    
    
    int score=0;
    int learned=0;
    String name="";
    // Rows for one category, oldest first.
    Cursor cursor = database.query(true, tableName, 
    new String[] { "ID",    "NAME", "CATEGORY","SCORE","LEARNED","DATE" }, 
        "CATEGORY=?", new String[] { String.valueOf(category) },null, null, 
        "DATE ASC", 
    null);
    if (cursor != null) {
      try {
        cursor.moveToFirst();

    
      while(!cursor.isAfterLast())
      {
    score = cursor.getInt(cursor.getColumnIndex(
        "SCORE"));
    learned = cursor.getInt(cursor.getColumnIndex("LEARNED"));
    String dateStr = cursor.getString(cursor.getColumnIndex("DATE"));
    Log.d("HighScoreDBAdapter","date = ," + cursor.getString(cursor.getColumnIndex("DATE")));
    Log.d("HighScoreDBAdapter","Learned=" + learned);
    name = cursor.getString(
        cursor.getColumnIndex("NAME"));
    HighScore s = new HighScore(name, category, score);
   
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    // A date that does not match the pattern throws, which ends the loop with only the earlier
    // rows returned.
    s.date =  sdf.parse(dateStr);
    s.learned=learned;
    scores.add(s);
    cursor.moveToNext(); 
    
       }
      }   catch (Exception e) {
        Log.e("HighScoreDBAdapter::getScores",e.toString());
       }
    }
    else{
      Log.e("HighScoreDBAdapter::getScoresWithDate","Cursor was null");
    }
    cursor.close();
    Log.d("HighScoreDBAdapter::getScoresByDate","exit, scores="+scores.size());
    return scores;
  } 
   
  
  
  
  /**
   * Delete all the scores in the table
   */
  public void reset() 
  {
    // Dropping the table removes every category's scores at once. Closing and reopening makes
    // HighScoreDbHelper.onOpen recreate the table empty.
    database.execSQL("DROP TABLE IF EXISTS "+tableName);
    database.close();
    open();
  }

  
}
