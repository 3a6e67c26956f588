/*
 * On the positive button, accepts through the stack trace reporter with the activity's context;
 * this listener does not close the dialog itself.
 */
package com.quavivex.spanishflash.activities;

import android.content.DialogInterface;

import com.quavivex.spanishflash.audio.StacktraceReporter;

final class StorageDialogPositiveListener implements
		android.content.DialogInterface.OnClickListener {
	
	final MainMenuActivity activity;
	
	StorageDialogPositiveListener(MainMenuActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		StacktraceReporter.getInstance().accept(activity.context);
	}
}
