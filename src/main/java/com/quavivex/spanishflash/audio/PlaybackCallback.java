/*
 * Notified by the sound player after a clip finishes and its player is released.
 */
package com.quavivex.spanishflash.audio;

public interface PlaybackCallback
{
    void onComplete();
}
