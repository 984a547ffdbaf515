// Stand-in for ExoPlayer 2 (not served by the registry): plays the prepared source's Uri through
// android.media.MediaPlayer (prepared asynchronously) and reports its states to the added listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays through android.media.MediaPlayer, and its listeners hear only state, loading and error
 * events, unlike the real player, which also reports timeline, track and position changes.
 */
public class SimpleExoPlayer implements ExoPlayer {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Listeners may add listeners, stop or prepare again while they are being called.
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPlayWhenReady;
    private int mState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        mContext = context;
    }

    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    public void prepare(MediaSource source) {
        releaseMediaPlayer();
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            mState = STATE_READY;
            if (mPlayWhenReady) mp.start();
            setState(STATE_READY);
            for (EventListener l : mListeners) l.onLoadingChanged(false);
        });
        mp.setOnCompletionListener(p -> setState(STATE_ENDED));
        mp.setOnErrorListener((p, what, extra) -> {
            fail(new IOException("MediaPlayer error " + what + ", " + extra));
            return true;
        });
        setState(STATE_BUFFERING);
        for (EventListener l : mListeners) l.onLoadingChanged(true);
        try {
            // A source that is not an ExtractorMediaSource fails this cast, and the error reaches
            // listeners as a player error, whereas the real player accepts any MediaSource.
            mp.setDataSource(mContext, ((ExtractorMediaSource) source).getUri());
            if (mSurfaceHolder != null) mp.setDisplay(mSurfaceHolder);
            mp.prepareAsync();
        } catch (Exception e) {
            // Reported later, as a failed load would be, so that listeners added after prepare hear it.
            mHandler.post(() -> {
                if (mp == mMediaPlayer) fail(e);
            });
        }
    }

    private void fail(Exception cause) {
        releaseMediaPlayer();
        ExoPlaybackException error = new ExoPlaybackException(cause);
        for (EventListener l : mListeners) l.onPlayerError(error);
        setState(STATE_IDLE);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        mPlayWhenReady = playWhenReady;
        if (mState != STATE_READY || mMediaPlayer == null) return;
        if (playWhenReady) {
            mMediaPlayer.start();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public int getPlaybackState() {
        return mState;
    }

    public void stop() {
        releaseMediaPlayer();
        if (mState != STATE_IDLE) setState(STATE_IDLE);
    }

    public void release() {
        releaseMediaPlayer();
        mListeners.clear();
        mState = STATE_IDLE;
    }

    // Called by SimpleExoPlayerView when its surface comes and goes (null).
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
    }

    private void setState(int state) {
        mState = state;
        for (EventListener l : mListeners) l.onPlayerStateChanged(mPlayWhenReady, state);
    }

    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
