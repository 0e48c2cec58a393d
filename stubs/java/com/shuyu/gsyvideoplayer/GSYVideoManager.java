package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the one app-wide android.media.MediaPlayer behind
 * the player views. A view's startPlayLogic() loads its track here (and becomes listener());
 * start/pause/seekTo act on the loaded track.
 */
public class GSYVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static GSYVideoManager manager;

    private MediaPlayer mediaPlayer;
    private StandardGSYVideoPlayer listener;
    private boolean prepared, startWhenPrepared;
    private float speed = 1f;

    public static synchronized GSYVideoManager instance() {
        if (manager == null) {
            manager = new GSYVideoManager();
        }
        return manager;
    }

    /** Leaves the full-screen window if one is shown; the stand-in has none, so answers false. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    /** The stand-in caches nothing. */
    public void clearAllDefaultCache(Context context) {
    }

    /** The view whose track is loaded, or null. */
    public StandardGSYVideoPlayer listener() {
        return listener;
    }

    /** Loads a track ("rawresource://package/resId" or a URL/path) and prepares it; it starts once prepared when startAfterPrepared. */
    public void prepare(StandardGSYVideoPlayer player, String url, boolean looping, float speed, boolean startAfterPrepared,
            Surface surface) {
        releaseMediaPlayer();
        listener = player;
        this.speed = speed;
        startWhenPrepared = startAfterPrepared;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            if (url.startsWith("rawresource://")) {
                mediaPlayer.setDataSource(player.getContext(), Uri.parse("android.resource://" + url.substring(14)));
            } else {
                mediaPlayer.setDataSource(url);
            }
            mediaPlayer.setLooping(looping);
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Debuger.printfError("cannot play " + url + ": " + e);
            releaseMediaPlayer();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (startWhenPrepared) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == mediaPlayer && listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Debuger.printfError("play error " + what + "/" + extra);
        prepared = false;
        return true;
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = mediaPlayer != null;
            return;
        }
        mediaPlayer.start();
        applySpeed();
    }

    /** Pauses the loaded track; one still preparing starts once prepared, as with the real manager. */
    public boolean pause() {
        return pause(false);
    }

    /** Pauses the loaded track, or with cancelStart also stops it from starting once prepared; answers whether it was playing or about to. */
    public boolean pause(boolean cancelStart) {
        boolean wasPlaying = isPlaying() || (!prepared && startWhenPrepared);
        startWhenPrepared &= !cancelStart;
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        return wasPlaying;
    }

    public void seekTo(long position) {
        if (prepared) {
            mediaPlayer.seekTo((int) position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** A speed of 0 or less is taken as "not set" and leaves the playing speed as it is. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (speed > 0) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setDisplay(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        listener = null;
        prepared = false;
        startWhenPrepared = false;
    }
}
