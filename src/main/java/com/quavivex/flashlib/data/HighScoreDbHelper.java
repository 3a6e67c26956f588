/*
 * Opens the FlashCards SQLite database at version 2 for HighScoreDbAdapter, taking the table name
 * from it. The highscores table is made in onOpen, not onCreate, so each open re-runs the
 * create-if-absent statement; that is how the table comes back after reset() drops it and reopens.
 */
package com.quavivex.flashlib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class HighScoreDbHelper extends SQLiteOpenHelper {

  private static final int DATABASE_VERSION = 2;

  HighScoreDbHelper(Context context) {
    super(context, "FlashCards", null, DATABASE_VERSION);
  }

    @Override
    public void onCreate(SQLiteDatabase db) {
      
       Log.d("HighScoreDBAdapter", "Creating Database with SQL:");
    }

    @Override
    public void onOpen(SQLiteDatabase db) 
    {
		 Log.d("HighScoreDBAdapter","DB on Open");
		 // DATE holds the adapter's yyyy-MM-dd HH:mm:ss text, so sorting it as text is also
		 // chronological.
		 String tbCreateSQL="create table if not exists " + HighScoreDbAdapter.tableName +  "(ID integer primary key autoincrement, NAME text not null, CATEGORY text not null,"
		  + "SCORE integer not null,LEARNED integer not null,DATE  date not null);";
		 db.execSQL(tbCreateSQL);
    }
    
    
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
       Log.w("HighScoreDBAdapter", "Upgrading database from version " 
         + oldVersion + " to "
         + newVersion + ", which will destroy all old data");
       db.execSQL("DROP TABLE IF EXISTS notes");
       onCreate(db);
    }
}
