/*
 * Both public methods hand off to animateHeight. It pins the layout height at the start value,
 * makes the view VISIBLE and steps the height with a 300 ms ValueAnimator, laying the view out
 * again on each frame. Its end listener then sets wrap_content after an expand or GONE after a
 * collapse.
 */
package com.zenmeno.dropbeats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows or hides a view by animating its height.
 */
public class ViewAnimationUtils {

    /**
     * Grows the view from no height to its full height, then leaves it wrap_content.
     */
    public static void expand(View v) {
        // Measures at the parent's current width exactly and with unbounded height, so the
        // measured height is what the content needs at that width; a parent not yet laid out gives
        // a width of 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(v, 0, v.getMeasuredHeight(), true);
    }

    /**
     * Shrinks the view to no height, then makes it GONE.
     */
    public static void collapse(View v) {
        // Starts from the laid-out height, so a view never laid out starts at 0 and just ends
        // GONE.
        animateHeight(v, v.getHeight(), 0, false);
    }

    static void animateHeight(final View v, int from, int to, final boolean expand) {
        // The height is set before VISIBLE, so the first layout after becoming visible uses the
        // start height.
        v.getLayoutParams().height = from;
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Changing the params alone starts no new measure pass, so each frame also calls
                // requestLayout.
                v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (expand) {
                    v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    v.requestLayout();
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        });
        animator.setDuration(300).start();
    }
}
