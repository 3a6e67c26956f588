/*
 * Click handler for LearnCardsActivity's play-on-flip button. It keeps the activity it was built
 * with and changes that activity's playOnFlip field directly, so the flag's state lives on the
 * activity and not here.
 */
package com.quavivex.spanishflash.activities;

import android.view.View;

import com.quavivex.flashlib.html.Logger;

final class PlayOnFlipClickListener implements View.OnClickListener {
    final LearnCardsActivity activity;
    
    PlayOnFlipClickListener(LearnCardsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
		Logger.debug("LearnCardActivity:setupButtons",
        "Play on flip button pushed");
        // Toggles playOnFlip, then updateView redraws the screen with the new setting.
        if(activity.playOnFlip){
            activity.playOnFlip = false;
        }
        else{
            activity.playOnFlip = true;
        }
        activity.updateView();
    }
}
