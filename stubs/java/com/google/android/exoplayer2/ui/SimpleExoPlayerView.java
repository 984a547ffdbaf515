// Stand-in for ExoPlayer 2 (not served by the registry): shows the player's picture in a SurfaceView that fills
// the view. It has no built-in controller and does not keep the video's aspect ratio.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Gives its SurfaceHolder to the player only while the surface exists, and the resize-mode and
 * controller setters ignore their arguments, unlike the real view, which applies them.
 */
public class SimpleExoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private final SurfaceHolder mHolder;
    private SimpleExoPlayer mPlayer;
    private boolean mSurfaceReady;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(SimpleExoPlayer player) {
        if (mPlayer != null) mPlayer.setVideoSurfaceHolder(null);
        mPlayer = player;
        if (player != null && mSurfaceReady) player.setVideoSurfaceHolder(mHolder);
    }

    public void setResizeMode(int resizeMode) {
    }

    public void setUseController(boolean useController) {
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mPlayer != null) mPlayer.setVideoSurfaceHolder(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mPlayer != null) mPlayer.setVideoSurfaceHolder(null);
    }
}
