/*
 * Closes the dialog it was built with each time the attached view is clicked.
 */
package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements android.view.View.OnClickListener {
	
	private final Dialog dialog;
	
	CancelDialogClickListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
