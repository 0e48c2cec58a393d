/*
 * Playback contract: start a URL, ask whether sound is running, and free the player.
 */
package com.selrivia.common.media;

public interface AudioPlayer {
    void play(String url);

    boolean isPlaying();

    void release();
}
