/*
 * Wraps a call to the learn activity's runLearnLoop so that the loop can be scheduled wherever a
 * Runnable is accepted.
 */
package com.quavivex.spanishflash.activities;

final class LearnCardsRefreshRunnable implements Runnable {
    final LearnCardsActivity activity;
    
    LearnCardsRefreshRunnable(LearnCardsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runLearnLoop();
    }
    
}
