/*
 * On the negative button, declines through the stack trace reporter with the application context,
 * then cancels the dialog.
 */
package com.quavivex.spanishflash.activities;

import android.content.DialogInterface;

import com.quavivex.spanishflash.audio.StacktraceReporter;

final class StorageDialogNegativeListener implements
		android.content.DialogInterface.OnClickListener {
	
	final MainMenuActivity activity;
	
	StorageDialogNegativeListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// The application context is passed here, while the positive listener passes the
		// activity's context field.
		StacktraceReporter.getInstance().decline(activity.getApplicationContext());
		dialog.cancel();
	}
}
