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
		// Empties the card table and fills it again from the deck, so every card starts unlearned,
		// both before the dialog closes.
		SpanishFlash.getQuizProvider().resetDatabase();
		SpanishFlash.getProgressStore().syncCards(StudyModes.cards);
		dialog.dismiss();
	}
}
