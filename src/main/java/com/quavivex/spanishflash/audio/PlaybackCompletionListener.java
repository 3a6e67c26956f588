/*
 * Runs when a clip ends: it drops the player from the active set, stops and releases it, then
 * tells the registered callback.
 */
package com.quavivex.spanishflash.audio;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener
{
    @Override
    public final void onCompletion(final MediaPlayer mp)
    {
        SoundPlayer.activePlayers.remove(mp);
        mp.stop();
        mp.release();
        // The callback is optional, so a null listener just skips the notification.
        if (SoundPlayer.listener != null)
            SoundPlayer.listener.onComplete();
    }
}
