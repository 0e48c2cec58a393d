/*
 * Each play call frees the previous MediaPlayer, builds a new one, sets its callbacks and prepares
 * it asynchronously. Sound starts in the prepared callback. Completion and all errors, including a
 * URL that cannot be set as the source, reach the single PlayerListener.
 */
package com.selrivia.common.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

/** Plays one URL at a time with the platform MediaPlayer. */
public class DefaultAudioPlayer implements AudioPlayer {
    private final Context context;
    /**
     * An instance with the interface's empty defaults, so play can report events before
     * setPlayerListener is ever called.
     */
    private PlayerListener listener = new PlayerListener() {
    };
    private MediaPlayer player;

    public DefaultAudioPlayer(Context context) {
        this.context = context;
    }

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void play(String url) {
        // The earlier player is freed first, so at most one URL sounds at a time.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> listener.onComplete());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            listener.onError();
            return true;
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A source that cannot be set is reported at once; the new player stays held until the
            // next play or release.
            listener.onError();
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field makes isPlaying return false and a repeated release do nothing.
            player = null;
        }
    }
}
