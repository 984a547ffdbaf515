package com.zenmeno.dropbeats.activity;

import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class AccountTest extends AppTest {

    private LandingActivity landing() {
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    private void register(String name, String password) throws Exception {
        LandingActivity activity = landing();
        click(activity, R.id.sign_up);
        type(activity, R.id.usernameTextR, name);
        type(activity, R.id.emailText, name + "@mail.test");
        type(activity, R.id.passwordTextR, password);
        click(activity, R.id.registerBtn);
        awaitStarted(DashboardActivity.class);
    }

    @Test
    public void registeringThenLoggingInReachesTheDashboard() throws Exception {
        String name = newBattleName();
        register(name, "secret1");
        assertEquals(name, PrefUtils.getUsername());
        assertNotEquals("", PrefUtils.getAuthToken());

        PrefUtils.saveUsername("");
        LandingActivity activity = landing();
        click(activity, R.id.log_in);
        type(activity, R.id.usernameText, name.toLowerCase());
        type(activity, R.id.passwordText, "secret1");
        click(activity, R.id.authenticateBtn);
        awaitStarted(DashboardActivity.class);
        assertEquals(name, PrefUtils.getUsername());
    }

    @Test
    public void aWrongPasswordShowsTheAppsMessage() throws Exception {
        String name = newBattleName();
        register(name, "secret1");

        PrefUtils.saveUsername("");
        LandingActivity activity = landing();
        type(activity, R.id.usernameText, name);
        type(activity, R.id.passwordText, "wrong");
        click(activity, R.id.authenticateBtn);
        await(() -> "username/password incorrect".equals(ShadowToast.getTextOfLatestToast()));
    }
}
