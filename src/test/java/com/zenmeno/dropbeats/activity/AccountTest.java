/*
 * Covers the landing screen's own log-in and register panels. The tests register and log in, run
 * the scale animations that swap the title for a panel, and try a wrong password, an empty field
 * and each registration rule. They also register after the screen was stopped once. Each test
 * types into the panels and presses their buttons, then checks toasts, dialogs, started activities
 * and stored preferences.
 */
package com.zenmeno.dropbeats.activity;

import android.os.Looper;
import android.view.View;

import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    private LandingActivity landing() {
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    /**
     * Opens the sign-up panel, fills its three fields and submits without waiting, so callers
     * await the outcome themselves.
     */
    private void register(LandingActivity activity, String name, String email, String password) {
        click(activity, R.id.sign_up);
        type(activity, R.id.usernameTextR, name);
        type(activity, R.id.emailText, email);
        type(activity, R.id.passwordTextR, password);
        click(activity, R.id.registerBtn);
    }

    /**
     * Registers through a new landing screen and waits for the dashboard, which shows the
     * registration went through.
     */
    private void register(String name, String password) throws Exception {
        register(landing(), name, name + "@mail.test", password);
        awaitStarted(DashboardActivity.class);
        // The new session's own calls go out before a test logs it out.
        settle();
    }

    private void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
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
        // The name is typed in lower case, yet the stored username keeps the registered spelling,
        // so the log-in ignores case.
        type(activity, R.id.usernameText, name.toLowerCase());
        type(activity, R.id.passwordText, "secret1");
        click(activity, R.id.authenticateBtn);
        awaitStarted(DashboardActivity.class);
        assertEquals(name, PrefUtils.getUsername());
    }

    /** Lets the landing screen's half-second scale animations run to their end. */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void logInAndSignUpEachShowTheirPanelInPlaceOfTheTitleAndCloseBringsTheTitleBack() {
        LandingActivity activity = landing();
        animate();
        View title = activity.findViewById(R.id.TitleHolder);
        for (int[] p : new int[][]{{R.id.log_in, R.id.LoginHolder, R.id.closeLogin}, {R.id.sign_up, R.id.registerHolder, R.id.closeRegister}}) {
            View panel = activity.findViewById(p[1]);
            click(activity, p[0]);
            animate();
            // One combined string puts both scales into a failure message at once.
            assertEquals("title 0.0, panel 1.0", "title " + title.getScaleX() + ", panel " + panel.getScaleX());
            click(activity, p[2]);
            animate();
            assertEquals("title 1.0, panel 0.0", "title " + title.getScaleX() + ", panel " + panel.getScaleX());
        }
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
        // This screen's message for a wrong password differs from the log-in screen's wording for
        // the same mistake.
        toast("username/password incorrect");
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        LandingActivity activity = landing();
        click(activity, R.id.log_in);
        type(activity, R.id.usernameText, "someone");
        click(activity, R.id.authenticateBtn);
        // With the password left empty, the submit stops before any dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachRegistrationCheckShowsItsMessageAndATakenNameTheServersStatus() throws Exception {
        String taken = newUser();
        LandingActivity activity = landing();
        // Rows run from local rules to the server's: the taken name meets every local rule and is
        // refused only by the server; here "abc" fails as a password, so this panel needs four
        // characters.
        String[][] cases = {
                {"ab", "a@b.test", "secret1", "Username must be 3 characters or longer"},
                {"abc", "not-mail", "secret1", "Email is not valid"},
                {"abc", "a@b.test", "abc", "Password must be 4 characters or longer"},
                {"a bc", "a@b.test", "secret1", "Username can NOT contain spaces"},
                {taken, "new" + taken + "@mail.test", "secret1", "Username already taken"}};
        for (String[] c : cases) {
            register(activity, c[0], c[1], c[2]);
            toast(c[3]);
        }
    }

    @Test
    public void aRegistrationAnsweredAfterTheScreenWasStoppedOnceStillMovesOn() throws Exception {
        ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
        // As after another app (the Twitter sign-in) was in front.
        controller.pause().stop().restart().start().resume();
        String name = newBattleName();
        // After that cycle the panel must still be usable and its answer must still start the
        // dashboard.
        register(controller.get(), name, name + "@mail.test", "secret1");
        awaitStarted(DashboardActivity.class);
    }
}
