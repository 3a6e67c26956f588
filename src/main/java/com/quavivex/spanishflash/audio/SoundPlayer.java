/*
 * Plays a bundled audio resource with a new MediaPlayer on each call. Each player stays in a
 * shared set until its completion handler removes and releases it.
 */
package com.quavivex.spanishflash.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Config;
import android.util.Log;

import java.io.IOException;
import java.util.HashSet;

public final class SoundPlayer
{

    /**
     * Holds the players that are playing now. The completion handler removes each one when its
     * clip ends.
     */
    static HashSet activePlayers = new HashSet();
    /**
     * Only one callback is shared by all players, and setListener replaces any earlier one.
     */
    static PlaybackCallback listener = null;

    public static void playSound(final Context ctx,
                                 final int audioResId)
    {
        try
        {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(ctx,
                             Uri.parse("android.resource://com.quavivex.spanishflash/"
                                       + audioResId));
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setOnCompletionListener(new PlaybackCompletionListener());
            mp.prepare();

            // The player is added only after prepare succeeds, so a load failure never enters the
            // set.
            activePlayers.add(mp);
            mp.start();
        }
        catch (IOException e)
        {
            // Load failures are logged only in debug builds and are ignored otherwise.
            if (Config.DEBUG)
            {
                Log.e("Playsound",
                      "Error playing audio resource",
                      e);
            }
        }
    }

    public static void setListener(PlaybackCallback myListener)
    {
        listener = myListener;
    }
}
