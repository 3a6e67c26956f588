/*
 * Turns horizontal flings into card moves on the learn screen; returning true from onDown lets the
 * touch listener claim the gesture, so the later events of the fling arrive.
 */
package com.quavivex.spanishflash.activities;

import android.view.MotionEvent;

import com.quavivex.flashlib.html.Logger;

final class SwipeGestureListener extends
		android.view.GestureDetector.SimpleOnGestureListener {
	
	final LearnCardsActivity activity;
	
	SwipeGestureListener(LearnCardsActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final boolean onDown(MotionEvent event) {
		super.onDown(event);
		LearnCardsActivity.doNothing();
		return true;
	}
	
	public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
		boolean handled = false;
		
		try {
			// Ignore mostly vertical flings; horizontal swipes move between cards
			if (!(Math.abs(start.getY() - end.getY()) > 400.0F)) {
				// For a leftward swipe from x 300 to x 200, the gap is 100 > 60, and at a speed of
				// 150 > 100 the next card shows; a rightward swipe goes back.
				if (start.getX() - end.getX() > 60.0F
						&& Math.abs(velocityX) > 100.0F) {
					activity.goToNextCard();
				} else if (end.getX() - start.getX() > 60.0F
						&& Math.abs(velocityX) > 100.0F) {
					activity.goToPreviousCard();
				}
			}
		} catch (Exception exception) {
			Logger
					.warn(
							"FlashCardSwipeScreenActivity::MyGestureDetector",
							"Caught exception while performing swipe action, ignored");
		}
		return handled;
	}
}
