/*
 * Runs ready-made property and view animations on buttons and layouts. They cover a sideways
 * shake, fades, a shrink-and-rise for a recording button and its reverse, a looping move and a
 * looping pulse for a select-track button, and one-shot grow/shrink and show/hide effects. Each
 * method starts its animation at once and returns. The looping ones restart themselves from their
 * end callbacks.
 */
package com.zenmeno.dropbeats.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmeno.dropbeats.R;

public class CustomAnimations {

    /**
     * Holds only the animator most recently started by shakeThatAss, fadeIn or fadeOut. A new call
     * replaces it and does not cancel the earlier one.
     */
    ObjectAnimator objectAnimator;

    public CustomAnimations() {
        //Empty constructor
    }

    public void shakeThatAss(TextView button) {
        // Ten keyframes spread evenly over 1500 ms give nine moves of about 167 ms each, swinging
        // ±25 px and settling back to 0.
        objectAnimator = ObjectAnimator.ofFloat(button, "translationX", 0f,25f,-25f,25f,-25f,15f,-15f,6f,-6f,0f);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
    }

    public void fadeIn(TextView button) {
        objectAnimator = ObjectAnimator.ofFloat(button, "alpha",0f,1f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public void fadeOut(TextView button) {
        objectAnimator = ObjectAnimator.ofFloat(button, "alpha",1f,0f);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public void startRecordingButtonUP(ImageButton btn) {
        AnimatorSet animSetXY = new AnimatorSet();

        // The repeated 1f keeps the button opaque for the first 500 ms, so it fades only in the
        // second half.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(btn, "alpha",1f,1f, 0f);
        ObjectAnimator x = ObjectAnimator.ofFloat(btn, "scaleX",1f,0.475f,0.1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(btn, "scaleY",1f,0.475f,0.1f);
        // Dips 60 px, then rises by the button's bottom coordinate in its parent, read at call
        // time; before layout that value is 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(btn, "translationY", 0f, 60f, -btn.getBottom());

        animSetXY.playTogether(alpha, x, y, translationY);
        animSetXY.setDuration(1000);
        animSetXY.start();
    }

    public void stopRecordingButtonBack(ImageButton btn) {
        AnimatorSet animSetXY = new AnimatorSet();

        ObjectAnimator x = ObjectAnimator.ofFloat(btn, "scaleX",0.1f,0.475f,1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(btn, "scaleY",0.1f,0.475f,1f);
        // Uses startRecordingButtonUP's keyframes in reverse, so the button returns to its
        // laid-out place at full size and opacity, provided getBottom() has not changed in
        // between.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(btn, "translationY", -btn.getBottom(), 60f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(btn, "alpha",0f,1f, 1f);

        animSetXY.playTogether(x, y, translationY, alpha);
        animSetXY.setDuration(1000);
        animSetXY.start();
    }

    public void selectTrackMovingAnimation(Context context, ImageButton imageButton) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.select_track_animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageButton.startAnimation(animation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageButton.startAnimation(animation);
    }

    /**
     * Together with animateSelectTrackBtn, forms an endless pulse: each end callback starts the
     * other, going from 1 to 1.2 and back every 1400 ms.
     */
    public void animateSelectTrackBtn2(final ImageButton imageButton) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imageButton, "scaleX", 1.2f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imageButton, "scaleY", 1.2f, 1f);
        scaleDownX.setDuration(700);
        scaleDownY.setDuration(700);

        animatorSet.playTogether(scaleDownX, scaleDownY);
        animatorSet.start();

        // Adding the listener after start() still catches the end, which arrives 700 ms later.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateSelectTrackBtn(imageButton);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void animateSelectTrackBtn(final ImageButton imageButton) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(imageButton, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(imageButton, "scaleY", 1f, 1.2f);
        scaleDownX.setDuration(700);
        scaleDownY.setDuration(700);

        animatorSet.playTogether(scaleDownX, scaleDownY);
        animatorSet.start();

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animateSelectTrackBtn2(imageButton);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * True grows from 1 to 1.2 and false shrinks back from 1.2 to 1; a null Boolean throws when
     * unboxed.
     */
    public void growShrinkBtn(Boolean which, RelativeLayout relativeLayout) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(relativeLayout, "scaleX", 1f, 1.2f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(relativeLayout, "scaleY", 1f, 1.2f);

        if (!which) {
            scaleDownX = ObjectAnimator.ofFloat(relativeLayout, "scaleX", 1.2f, 1f);
            scaleDownY = ObjectAnimator.ofFloat(relativeLayout, "scaleY", 1.2f, 1f);
        }

        scaleDownX.setDuration(500);
        scaleDownY.setDuration(500);

        animatorSet.playTogether(scaleDownX, scaleDownY);
        animatorSet.start();
    }

    public void hideShowLayout(Boolean which, LinearLayout linearLayout) {
        float fromAlpha = 0f;
        float toAlpha = 1f;

        if (!which) {
            fromAlpha = 1f;
            toAlpha = 0f;
        }
        AlphaAnimation animation =  new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(200);
        // An AlphaAnimation does not change the view's alpha property, so the target alpha is set
        // first to keep the end state once the animation finishes.
        linearLayout.setAlpha(toAlpha);
        linearLayout.startAnimation(animation);
    }
}
