/*
 * Switches a recording Button's background and a CircularProgressBar between four states, chosen
 * by a string. Each state crossfades the background from one drawable to another over 350 ms and
 * sets the progress bar's visibility and color. Each fade starts from the drawable an earlier
 * state ends on. So the fades line up when the states follow red, green, finish, or red then
 * cancel.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.zenmeno.dropbeats.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class RecordingButton {

    public RecordingButton() {
    }

    public void setButtonState(CircularProgressBar myProgress, Button startRecording, Resources res, Context context, String colorUpdate) {
        // A string other than the four cases changes nothing, and a null string throws
        // NullPointerException from the switch.
        switch (colorUpdate) {
            case "green":
                // Starts from selected, the drawable that red ends on, and shows the bar in green.
                TransitionDrawable transitionDrawable4 = new TransitionDrawable( new Drawable[] { res.getDrawable(R.drawable.selected), res.getDrawable(R.drawable.rreadytogo) } );
                startRecording.setBackground(transitionDrawable4);
                transitionDrawable4.startTransition(350);

                myProgress.setVisibility(View.VISIBLE);
                myProgress.setColor(ContextCompat.getColor(context, R.color.progressGreen));
                break;
            case "finish":
                // Starts from rreadytogo, which green ends on, then hides the bar and resets its
                // color to white.
                TransitionDrawable transitionDrawable2 = new TransitionDrawable( new Drawable[] { res.getDrawable(R.drawable.rreadytogo), res.getDrawable(R.drawable.defaultb) } );
                startRecording.setBackground(transitionDrawable2);
                transitionDrawable2.startTransition(350);
                myProgress.setVisibility(View.INVISIBLE);
                myProgress.setColor(ContextCompat.getColor(context, R.color.progressWhite));
                break;
            case "red":
                // Starts from defaultb, which finish and cancel end on, and shows the bar in red.
                TransitionDrawable transitionDrawable = new TransitionDrawable( new Drawable[] { res.getDrawable(R.drawable.defaultb), res.getDrawable(R.drawable.selected) } );
                startRecording.setBackground(transitionDrawable);
                transitionDrawable.startTransition(350);

                myProgress.setVisibility(View.VISIBLE);
                myProgress.setColor(ContextCompat.getColor(context, R.color.progressRed));
                break;
            case "cancel":
                // Leaves the red state's selected drawable straight for defaultb, skipping the
                // green step.
                TransitionDrawable transitionDrawable3 = new TransitionDrawable( new Drawable[] { res.getDrawable(R.drawable.selected), res.getDrawable(R.drawable.defaultb) } );
                startRecording.setBackground(transitionDrawable3);
                transitionDrawable3.startTransition(350);
                myProgress.setVisibility(View.INVISIBLE);
                myProgress.setColor(ContextCompat.getColor(context, R.color.progressWhite));
                break;
        }
    }

}
