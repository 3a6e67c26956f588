/*
 * Resets all quiz scores through the shared quiz manager and only then dismisses the dialog, so
 * scores are cleared before it closes.
 */
package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.view.View;

import com.quavivex.spanishflash.SpanishFlash;

final class ConfirmResetDialogListener implements android.view.View.OnClickListener {
	
	private final Dialog dialog;
	
	ConfirmResetDialogListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		SpanishFlash.getQuizManager().resetScores();
		dialog.dismiss();
	}
}
