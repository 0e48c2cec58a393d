package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a plain FrameLayout (video surface, optional
 * thumb shown until the first video frame, hidden back button) that plays its track through
 * GSYVideoManager's MediaPlayer. No controls, touch gestures, full screen or cache. When a track
 * ends the callback's h (auto-complete) is called.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    protected String mUrl = "";
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected boolean mStartAfterPrepared = true;
    /** Kept for subclasses; the stand-in has no touch gestures. */
    protected boolean mIsTouchWiget = true;
    protected int mPlayPosition;
    protected VideoAllCallBack mVideoAllCallBack;
    protected View mThumbImageView;
    protected ImageView mBackButton;
    private Surface surface;
    private boolean pausedByLifecycle;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setVisibility(GONE);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    private boolean isCurrent() {
        return getGSYVideoManager().listener() == this;
    }

    /** Sets the track to play; this view's loaded track stops. cacheWithPlay and title are not used. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (isCurrent()) {
            getGSYVideoManager().releaseMediaPlayer();
        }
        mUrl = url == null ? "" : url;
        if (mThumbImageView != null) {
            mThumbImageView.setVisibility(VISIBLE);
        }
        return true;
    }

    /** Loads the track set by setUp (nothing for an empty one); it starts once prepared when startAfterPrepared. */
    public void startPlayLogic() {
        if (!mUrl.isEmpty()) {
            getGSYVideoManager().prepare(this, mUrl, mLooping, mSpeed, mStartAfterPrepared, surface);
        }
    }

    public void onVideoPause() {
        pausedByLifecycle = isCurrent() && getGSYVideoManager().pause(true);
    }

    public void onVideoResume(boolean seek) {
        if (pausedByLifecycle && isCurrent()) {
            getGSYVideoManager().start();
        }
        pausedByLifecycle = false;
    }

    public void release() {
        if (isCurrent()) {
            getGSYVideoManager().releaseMediaPlayer();
        }
    }

    /** Called by GSYVideoManager when the track has played to its end. */
    public void onAutoCompletion() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl);
        }
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (isCurrent()) {
            getGSYVideoManager().setLooping(looping);
        }
    }

    /** A speed of 0 or less leaves the playing speed as it is. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (isCurrent()) {
            getGSYVideoManager().setSpeed(speed);
        }
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getCurrentPositionWhenPlaying() {
        return isCurrent() ? getGSYVideoManager().getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isCurrent() ? getGSYVideoManager().getDuration() : 0;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    /** Shows view over the video surface until the first video frame arrives. */
    public void setThumbImageView(View view) {
        if (view == mThumbImageView) {
            return;
        }
        removeView(mThumbImageView);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mThumbImageView = view;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /** Follows a rotation into or out of full screen; the stand-in has no full screen. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
            boolean hideActionBar, boolean hideStatusBar) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (isCurrent()) {
            getGSYVideoManager().setDisplay(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (isCurrent()) {
            getGSYVideoManager().setDisplay(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (mThumbImageView != null) {
            mThumbImageView.setVisibility(GONE);
        }
    }
}
