/*
 * Draws a horizontal bar whose filled width is the elapsed time as a share of a maximum. The first
 * time the elapsed time reaches each limit, it posts a MinRecordingReachedEvent or
 * MaxRecordingReachedEvent on the default EventBus. After startTimer, onDraw takes the time from
 * the wall clock; otherwise it draws the value set through setDuration. onDraw calls invalidate()
 * itself, so the bar keeps redrawing every frame. restart clears the latches and stops the clock,
 * and it must run before either event can post again.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.events.MaxRecordingReachedEvent;
import com.zenmeno.dropbeats.events.MinRecordingReachedEvent;

import org.greenrobot.eventbus.EventBus;

public class RapTimerBarView extends View {

    long mMax = 30000;
    long mMin = 15000;

    MediaPlayer mMediaPlayer;
    Paint mPaint;
    long mDuration = 0;
    boolean mRunning = false;
    long mStartTime;
    Rect mDurationRect = new Rect(0, 0, 0,0);

    /**
     * Latches that make each event post only once; only restart clears them, because startTimer
     * leaves them set.
     */
    boolean mMinReached = false, mMaxReached = false;

    public RapTimerBarView (Context context) {
        super(context);
    }

    public RapTimerBarView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void resetDuration() { mDuration = 0;}

    public void setMaxDuration(long maxDuration) {
        mMax = maxDuration;
    }

    public void setMinDuration(long minDuration) {
        mMin = minDuration;
    }

    public void startTimer(long startTime) {
        mStartTime = startTime;
        mRunning = true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The layout preview draws the bar at the min mark, so with the defaults 15000 of 30000 ms
        // fills half the width.
        if (isInEditMode()) {
            mDuration = mMin;
        }

        // While the clock runs, it overrides any setDuration or resetDuration value on the next
        // draw.
        if (mRunning) {
            mDuration = System.currentTimeMillis() - mStartTime;
        }

        if (mPaint == null) {
            mPaint = new Paint();
        }

        final int width = getWidth();
        final int height = getHeight();

        // The float cast keeps the fraction: 7500 / 30000 * 600 px gives a 150 px bar.
        float durationLength = (float) mDuration / mMax * width;

        mDurationRect.set(0, 0, ((int) durationLength), height);

        canvas.drawColor(Color.WHITE);

        // Below min the bar is vlad_green, from min up to max it is yellow, and past max it
        // returns to vlad_green. The first frame that falls in each later band posts that band's
        // event.
        if (mDuration < mMin) {
            mPaint.setColor(getContext().getResources().getColor(R.color.vlad_green));
            canvas.drawRect(mDurationRect, mPaint);
        } else if (mDuration <= mMax) {
            if(!mMinReached) {
                mMinReached = true;
                EventBus.getDefault().post(new MinRecordingReachedEvent());
            }
            mPaint.setColor(Color.YELLOW);
            canvas.drawRect(mDurationRect, mPaint);
        } else {
            if (!mMaxReached) {
                mMaxReached = true;
                EventBus.getDefault().post(new MaxRecordingReachedEvent());
            }
            mPaint.setColor(getContext().getResources().getColor(R.color.vlad_green));
            canvas.drawRect(mDurationRect, mPaint);
        }

        invalidate();
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {

        mMediaPlayer = mediaPlayer;
    }

    public void restart() {
        mMinReached = false;
        mMaxReached = false;
        mRunning = false;
        mDuration = 0;
    }

}
