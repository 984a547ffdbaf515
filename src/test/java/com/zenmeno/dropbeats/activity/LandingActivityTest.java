package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.TextView;

import com.zenmeno.dropbeats.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void startsOnTheLandingScreen() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();

        assertEquals("BATTLE RAP", ((TextView) activity.findViewById(R.id.br_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.log_in).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_up).getVisibility());
    }
}
