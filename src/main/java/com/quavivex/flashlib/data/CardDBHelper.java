/*
 * Opens the database file carddb at schema version 3 and makes sure the cards table exists. The
 * table is created in onOpen with a create-if-not-exists statement. onOpen runs on every open,
 * after any onCreate or onUpgrade, so onCreate only logs the statement.
 */
package com.quavivex.flashlib.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavivex.flashlib.html.Logger;

final class CardDBHelper extends SQLiteOpenHelper {
	
	CardDBHelper(Context ctx) {
		super(ctx, "carddb", null, 3);
	}
	
	/** 
	 * Returns string version of SQL used to create the table
	 */
	private static String buildCreateSql(){
	
			 // Boolean columns are stored by SQLite as 0 or 1, which CardDBAdapter compares
			 // against 1; learned_hard is not read or written by CardDBAdapter.
			 return "create table if not exists "+ CardDBAdapter.tableName
					 + " (_id integer primary key, "
					 + "bookmarked boolean not null,"
					 + "learned boolean not null,"
					 + "learned_hard boolean,"
					 + "score_up integer not null,"
					 + "score_down integer not null);";
		
	}
	


	@Override
    public final void onCreate(SQLiteDatabase db) {
	
		Logger.debug("FlashCardDBAdapter", "Creating Database with SQL:");
		Logger.debug("FlashCardDBAdapter", buildCreateSql());
       
	}

	@Override
	public final void onOpen(SQLiteDatabase db){
		Logger.debug("FlashCardDBAdapter", "DB on Open");
//		this method will execute the create string on every open
//		if the table aready exists it will ignore the create string
		db.execSQL(this.buildCreateSql());
		
	}
	
	@Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
        // Version 2 keeps its rows and only gains the nullable learned_hard column. Any other old
        // version loses its table, which onOpen then recreates empty.
        if(oldVersion == 2){
        	Logger.warn("FlashCardDBAdapter", "Upgrading database from version " + oldVersion + " to "+ newVersion + 
					", this is only a table alteration");
            db.execSQL("ALTER TABLE cards ADD COLUMN learned_hard boolean");
        }else{
        	
        	Logger.warn("FlashCardDBAdapter", "Upgrading database from version " + oldVersion + " to "+ newVersion + 
					", which will destroy all old data");
       	 db.execSQL("DROP TABLE IF EXISTS " + CardDBAdapter.tableName);
            onCreate(db);
        }
    }
}
