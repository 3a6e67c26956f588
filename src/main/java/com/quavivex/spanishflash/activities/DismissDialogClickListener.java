/*
 * Dismisses the dialog held since construction each time the attached view is clicked.
 */
package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements android.view.View.OnClickListener {
	
	private final Dialog dialog;
	
	DismissDialogClickListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
