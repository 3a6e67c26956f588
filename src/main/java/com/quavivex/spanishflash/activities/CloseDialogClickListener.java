/*
 * Dismisses the dialog passed to its constructor whenever the attached view is clicked.
 */
package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements android.view.View.OnClickListener {
	
	private final Dialog dialog;
	
	CloseDialogClickListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
