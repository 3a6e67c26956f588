/*
 * Marks the current entry not learned, raises the down score by one and blanks the forgot score
 * label before redrawing.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;
import android.widget.TextView;

import com.quavivex.spanishflash.R;
import com.quavivex.spanishflash.SpanishFlash;

final class WrongAnswerClickListener implements android.view.View.OnClickListener {
	
	final LearnCardsActivity activity;
	
	WrongAnswerClickListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		TextView scoreText = (TextView) activity.findViewById(R.id.learnCards_text_forgot_score);
		
		SpanishFlash.getQuizProvider().setLearned(false);
		// The score is read, raised and written back: a down score of 2 becomes 3.
		int i = SpanishFlash.getQuizProvider().getScoreDown();
		i++;
		SpanishFlash.getQuizProvider().setScoreDown(i);
		
		// The label is cleared only when the layout has it, since the lookup can return null.
		if (scoreText != null) {
			scoreText.setText("");
		}
		
		activity.updateView();
	}
}
