/*
 * Runs app initialization off the UI thread, then back on the UI thread cancels any progress
 * dialog and tells the main menu that setup has finished.
 */
package com.quavivex.spanishflash.activities;

import android.os.AsyncTask;

import com.quavivex.flashlib.html.Logger;
import com.quavivex.spanishflash.SpanishFlash;

public final class SetupCardsTask extends AsyncTask {
	
	final MainMenuActivity activity;
	
	public SetupCardsTask(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}
	
	protected final Object doInBackground(Object params[]) {
		SpanishFlash.initialize();
		
		// The result is always TRUE; onPostExecute only logs it.
		return Boolean.valueOf(true);
	}
	
	protected final void onPostExecute(Object result) {
		Logger.debug("SetupCardsTask",
				(new StringBuilder()).append("onPostExecute ").append(((Boolean) result).booleanValue()).toString());
		
		// No progress dialog may exist, hence the null check.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		
		MainMenuActivity.onSetupComplete();
	}
}
