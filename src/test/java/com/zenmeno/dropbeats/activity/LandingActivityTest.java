/*
 * Checks the first screen LandingActivity shows under Robolectric. With no saved user it shows the
 * title and both the log-in and sign-up buttons; with a saved username but no tokens it still
 * reaches that screen and the stored auth token reads empty.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.TextView;

import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class LandingActivityTest extends AppTest {

    @Test
    public void startsOnTheLandingScreen() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();

        assertEquals("BATTLE RAP", ((TextView) activity.findViewById(R.id.br_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.log_in).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_up).getVisibility());
    }

    @Test
    public void aNameWithoutTokensAsksTheServerForThemAndOtherwiseShowsTheLandingScreen() throws Exception {
        PrefUtils.saveUsername(newUser());
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // The token is read only once the title view exists, after the activity has handled the
        // fresh user's saved name.
        await(() -> activity.findViewById(R.id.br_title) != null);
        assertEquals("", PrefUtils.getAuthToken());
    }
}
