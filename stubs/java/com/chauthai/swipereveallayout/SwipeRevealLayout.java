// Stand-in for SwipeRevealLayout (not served by the registry): a FrameLayout whose first child is the secondary
// panel (behind, put at the right edge) and whose second child is the main view (in front, opaque). Swiping the
// main view to the left slides it by the panel's width and reveals the panel; swiping right or close() hides it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartX;
    private boolean mDragging;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void close(boolean animation) {
        slideTo(0, animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    // Follows one gesture; true once it is a horizontal drag, which then moves the main view.
    private boolean track(MotionEvent ev) {
        View main = getChildAt(1);
        int panel = getChildAt(0).getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartX = main.getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) main.setTranslationX(Math.max(-panel, Math.min(0, mStartX + dx)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) slideTo(main.getTranslationX() < -panel / 2f ? -panel : 0, true);
                mDragging = false;
                break;
        }
        return mDragging;
    }

    private void slideTo(float x, boolean animation) {
        View main = getChildAt(1);
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(x).setDuration(200);
        } else {
            main.setTranslationX(x);
        }
    }
}
