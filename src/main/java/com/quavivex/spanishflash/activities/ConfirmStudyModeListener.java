package com.quavivex.spanishflash.activities;

import android.app.Dialog;
import android.view.View;

import com.quavivex.spanishflash.SpanishFlash;
import com.quavivex.spanishflash.content.StudyModes;

final class ConfirmStudyModeListener implements android.view.View.OnClickListener {
	
	private final Dialog dialog;
	
	ConfirmStudyModeListener(Dialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	public final void onClick(View view) {
		// Resets the quiz provider and puts the study mode back to DEFAULT, both before the dialog
		// closes.
		SpanishFlash.getQuizProvider().resetDatabase();
		SpanishFlash.getProgressStore().syncCards(StudyModes.cards);
		dialog.dismiss();
	}
}
