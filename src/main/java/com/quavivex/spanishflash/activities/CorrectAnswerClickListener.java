/*
 * Marks the current entry learned, raises the up score by one and blanks the learn score label
 * before redrawing the activity.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.TextView;

import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

final class CorrectAnswerClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	CorrectAnswerClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		TextView scoreText = (TextView) activity.findViewById(R.id.learnCards_text_learn_score);
		SpanishFlash.getQuizProvider().setLearned(true);
		// The score is read, raised and written back: a score of 3 becomes 4.
		int i = SpanishFlash.getQuizProvider().getScoreUp();
		i++;
		SpanishFlash.getQuizProvider().setScoreUp(i);
		
		// The label lookup can return null, so the label is cleared only when it is found.
		if (scoreText != null) {
			scoreText.setText("");
		}
		
		activity.updateView();
	}
}
