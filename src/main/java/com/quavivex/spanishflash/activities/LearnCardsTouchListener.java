/*
 * Forwards every touch on its view to the activity's gesture detector and returns that detector's
 * result as whether the touch was consumed.
 */
package com.quavivex.spanishflash.activities;

import android.view.MotionEvent;
import android.view.View;

final class LearnCardsTouchListener implements android.view.View.OnTouchListener {
	
	final LearnCardsActivity activity;
	
	LearnCardsTouchListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}
}
