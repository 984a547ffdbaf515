/*
 * Drives the app's account flows through its real screens under Robolectric: log-in, sign-up,
 * Twitter sign-in, password reset and change, settings, notification switches, profile colour and
 * photo, going pro, token refresh, session expiry and a developer screen. Each test works through
 * the UI with helpers inherited from AppTest. It then checks the outcome both in PrefUtils and on
 * the local server, whose routes it calls through server(...). The private helpers here wrap
 * Robolectric shadows, and toasts and alert messages are awaited rather than read once, because
 * the app shows them only after its server calls return.
 */
package com.zenmeno.dropbeats.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.PaidBilling;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.MainActivity;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.fragment.NotificationSettingsFragment;
import com.zenmeno.dropbeats.fragment.UpdatePasswordDialogFragment;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.services.FirebaseIDService;
import com.zenmeno.dropbeats.tools.PrefUtils;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.imageio.ImageIO;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (issue 4), each from where the app starts it, against the stand-in server. */
public class AccountJobsTest extends AppTest {

    /**
     * Starts the activity from a plain explicit intent to itself, so it runs as if launched with
     * no extras.
     */
    private static <T extends Activity> T open(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /**
     * setup() takes a new landing activity through create, start, resume and visible, so its views
     * and listeners are ready to click; each call gives a new instance.
     */
    private static LandingActivity landing() {
        return Robolectric.buildActivity(LandingActivity.class).setup().get();
    }

    /**
     * Waits until the latest toast carries exactly this text; an earlier toast with other text
     * keeps the wait going.
     */
    private static void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The null check covers the time before any alert has been shown; String.valueOf turns the
     * CharSequence message into a String so equals compares text, not types.
     */
    private static void dialogSays(String message) throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Fills the Twitter stand-in's sign-in dialog, as a user with this Twitter name and email would. */
    private static void twitter(Activity activity, int button, String name) {
        // The button opens a dialog holding a form; the name is expected in the form's first child
        // and the email, built from the name, in the second.
        click(activity, button);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((TextView) form.getChildAt(0)).setText(name);
        ((TextView) form.getChildAt(1)).setText(name + "@mail.test");
        // Pressing the positive button and then idling the looper lets the sign-in's follow-up
        // work run before the caller checks its result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Clicks a view inside the dialog and drains the main looper, so toasts and dismissals raised
     * by the click are visible to the next check.
     */
    private static void press(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text; the dialog acts on it when a button is pressed next.
     */
    private static void fill(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /**
     * Reads the user's artist info as seen by that same user and keeps the ProfileInfo object,
     * which holds the profile_uri, accountLevel and deviceToken fields the tests check.
     */
    private static JsonObject profile(String name) throws Exception {
        return server(name, "battleapp/routesV2/getArtistInfo.php?userPK=" + name + "&viewingUser=" + name).getAsJsonObject("ProfileInfo");
    }

    /**
     * Authenticates straight against the server without going through the app, passing null where
     * other calls pass a user, and returns the Status string, "Success" when the name and password
     * match.
     */
    private static String logIn(String name, String password) throws Exception {
        return server(null, "battleapp/routesV2/authenticate.php", "battlename", name, "password", password).get("Status").getAsString();
    }

    @Test
    public void logInScreenGoesToColourSelectionFirstThenToTheDashboard() throws Exception {
        // newUser gives a registered account whose password is secret1, as the later successful
        // log-in shows.
        String name = newUser();
        LoginActivity activity = open(LoginActivity.class);
        type(activity, R.id.battle_name, name);
        type(activity, R.id.password, "wrong");
        click(activity, R.id.log_in);
        toast("Username OR Password Was Incorrect");

        type(activity, R.id.password, "secret1");
        click(activity, R.id.log_in);
        // With no profile colour stored yet, a correct log-in first opens the colour picker in
        // onboarding mode and stores the username.
        assertEquals("onboarding", awaitStarted(ColorSelectionActivity.class).getStringExtra("mode"));
        assertEquals(name, PrefUtils.getUsername());

        // Once a colour is stored, the same button goes straight to the dashboard, so the stored
        // colour decides where the log-in leads.
        PrefUtils.setPreferencesProfileColor("00CD70");
        click(activity, R.id.log_in);
        awaitStarted(DashboardActivity.class);
    }

    @Test
    public void signUpScreenChecksItsFieldsThenRegistersAndPicksAColour() throws Exception {
        SignUpActivity activity = open(SignUpActivity.class);
        String name = newBattleName();
        // Each row holds name, email, password, confirmation and the expected toast; each row
        // breaks exactly one rule while meeting the ones before it, so the checks are seen to run
        // in this order.
        String[][] cases = {
                {"ab", "a@b.test", "secret1", "secret1", "Battle Name must be 3 characters or longer"},
                {name, "not-mail", "secret1", "secret1", "Email is not valid"},
                {name, "a@b.test", "ab", "ab", "Password must be 3 characters or longer"},
                {name, "a@b.test", "secret1", "secret2", "Passwords do not match"}};
        for (String[] c : cases) {
            type(activity, R.id.battle_name, c[0]);
            type(activity, R.id.email, c[1]);
            type(activity, R.id.password, c[2]);
            type(activity, R.id.password2, c[3]);
            click(activity, R.id.sign_up);
            toast(c[4]);
        }
        // After the loop the fields still hold the last row, so setting a valid email and a
        // matching confirmation is enough to make the form pass: the name is fresh and the
        // password is already secret1.
        type(activity, R.id.email, name + "@mail.test");
        type(activity, R.id.password2, "secret1");
        click(activity, R.id.sign_up);
        assertEquals("onboarding", awaitStarted(ColorSelectionActivity.class).getStringExtra("mode"));
        assertEquals(name, PrefUtils.getUsername());
        // Logging in on the server with the new credentials shows that the registration reached
        // it, not only the local preferences.
        assertEquals("Success", logIn(name, "secret1"));
    }

    @Test
    public void twitterSignUpThenLogInFromTheLanding() throws Exception {
        String name = newBattleName();
        LandingActivity activity = landing();
        // The sign-up panel is opened before its Twitter register button is used.
        click(activity, R.id.sign_up);
        twitter(activity, R.id.registerWithTwitter, name);
        awaitStarted(DashboardActivity.class);
        assertEquals(name, PrefUtils.getUsername());

        // The new session's own calls go out before it is logged out.
        settle();
        // Clearing the stored username lets a new landing screen offer log-in instead of moving on
        // with the old session.
        PrefUtils.saveUsername("");
        activity = landing();
        click(activity, R.id.log_in);
        twitter(activity, R.id.loginButtonTwitter, name);
        awaitStarted(DashboardActivity.class);
        assertEquals(name, PrefUtils.getUsername());
        // The Twitter log-in must store an auth token as well as the name.
        assertNotEquals("", PrefUtils.getAuthToken());

        settle();
        PrefUtils.saveUsername("");
        activity = landing();
        // Registering the same Twitter name a second time is refused with a dialog, since that
        // name already exists as an account.
        click(activity, R.id.sign_up);
        twitter(activity, R.id.registerWithTwitter, name);
        dialogSays("Your twitter username/email exists already as a battle name/email. Please sign up below using BattleRap sign up.");
    }

    @Test
    public void twitterOnTheSignUpAndLogInScreens() throws Exception {
        String name = newBattleName();
        // The sign-up screen's Twitter button registers the name and then opens colour selection,
        // as an ordinary sign-up does.
        twitter(open(SignUpActivity.class), R.id.login_button, name);
        awaitStarted(ColorSelectionActivity.class);
        assertEquals(name, PrefUtils.getUsername());

        // A Twitter log-in for a name that was never registered is refused with a dialog.
        twitter(open(LoginActivity.class), R.id.login_button, newBattleName());
        dialogSays("Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up page.");
    }

    @Test
    public void twitterWhenTheServerAnswersAnErrorSaysSo() throws Exception {
        // try-with-resources keeps the socket from routesDown open for the whole block and closes
        // it afterwards, so all three Twitter attempts run while it is held.
        try (ServerSocket down = routesDown()) {
            twitter(open(SignUpActivity.class), R.id.login_button, newBattleName());
            // Each screen words the same failure its own way, which is why the three expected
            // messages differ.
            dialogSays("There was in issue with the internet. Please check your connection and try again.");
            LandingActivity activity = landing();
            click(activity, R.id.sign_up);
            twitter(activity, R.id.registerWithTwitter, newBattleName());
            dialogSays("Sorry we cannot register you with twitter right now. Try regular registration.");
            activity = landing();
            click(activity, R.id.log_in);
            twitter(activity, R.id.loginButtonTwitter, newBattleName());
            dialogSays("Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up first");
        }
    }

    @Test
    public void forgotPasswordSendsTheResetForAKnownEmailOnly() throws Exception {
        String name = newUser();
        LandingActivity activity = landing();
        click(activity, R.id.forgot_password_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty field is rejected with a toast before anything else happens.
        press(dialog, R.id.reset_button);
        toast("Email Empty");
        fill(dialog, R.id.email_input, "nobody@mail.test");
        press(dialog, R.id.reset_button);
        // An email with no account shows the failure toast with No-Match appended.
        toast("Couldn't submit password reset. No-Match");
        fill(dialog, R.id.email_input, name + "@mail.test");
        press(dialog, R.id.reset_button);
        toast("You should receive a password reset email shortly");
        // Only a successful reset closes the dialog; the two failures above left it open for
        // another try.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsFromTheProfileTabOfferTheAccountsOptionsAndLogOut() throws Exception {
        signIn();
        // The settings button only requests the settings screen; start then creates it from the
        // captured intent so its views can be clicked.
        click(open(DashboardActivity.class), R.id.settingsBtn);
        AccountSettingsActivity activity = start(AccountSettingsActivity.class, awaitStarted(AccountSettingsActivity.class));
        boolean autoPlay = PrefUtils.getPreferencesAutoPlayVideos();
        click(activity, R.id.auto_play_switch);
        // The switch writes the preference at once, flipping whatever value it held before.
        assertEquals(!autoPlay, PrefUtils.getPreferencesAutoPlayVideos());
        click(activity, R.id.edit_profile);
        assertEquals("profile", awaitStarted(ColorSelectionActivity.class).getStringExtra("mode"));
        click(activity, R.id.go_pro);
        awaitStarted(GoProActivity.class);
        click(activity, R.id.change_password);
        // Change password shows a dialog fragment tagged updatePassword; its dialog is dismissed
        // so the next click reaches the settings screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("updatePassword") instanceof UpdatePasswordDialogFragment);
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, R.id.notification_settings);
        // Notification settings place their fragment in fragment_container, and back leaves it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NotificationSettingsFragment);
        click(activity, R.id.back);

        click(activity, R.id.log_out);
        Intent intent = awaitStarted(LandingActivity.class);
        // Log out empties the auth token and starts the landing screen.
        assertEquals("", PrefUtils.getAuthToken());
        start(LandingActivity.class, intent);
        // A log-out the user chose brings no alert on the landing, unlike the session-expiry cases
        // below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void changePasswordChecksItsFieldsAndNeedsTheCurrentPassword() throws Exception {
        String name = signIn();
        AccountSettingsActivity activity = open(AccountSettingsActivity.class);
        click(activity, R.id.change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each row holds the current, new and confirmation text and the expected toast, and each
        // row fails at one step until the last passes; "abc" (3 characters) is too short while
        // "abcd" (4) passes, so new passwords need at least four characters.
        String[][] cases = {
                {"", "", "", "Enter Current Password"},
                {"secret1", "", "", "Enter New Password"},
                {"secret1", "abc", "", "New Password Not Long Enough"},
                {"secret1", "abcd", "", "Enter Password Confirmation"},
                {"secret1", "abcd", "abce", "New Passwords Don't Match"},
                {"wrong", "abcd", "abcd", "Password Change failed: Current password is incorrect"},
                {"secret1", "a&b=c d", "a&b=c d", "Password Change Success"}};
        for (String[] c : cases) {
            fill(dialog, R.id.current_password_input, c[0]);
            fill(dialog, R.id.new_password_input, c[1]);
            fill(dialog, R.id.confirm_password_input, c[2]);
            press(dialog, R.id.update_password_button);
            toast(c[3]);
        }
        // Only the successful change closes the dialog.
        assertFalse(dialog.isShowing());
        // A new password containing &, = and a space logs in on the server, so those characters
        // arrived intact.
        assertEquals("Success", logIn(name, "a&b=c d"));

        click(activity, R.id.change_password);
        // The change-password dialog leads to the same reset dialog as the landing screen, and it
        // resets the same way.
        press(ShadowDialog.getLatestDialog(), R.id.forgot_password_button);
        Dialog forgot = ShadowDialog.getLatestDialog();
        fill(forgot, R.id.email_input, name + "@mail.test");
        press(forgot, R.id.reset_button);
        toast("You should receive a password reset email shortly");
    }

    @Test
    public void notificationSwitchesKeepTheirStateWhenOpenedAgain() throws Exception {
        signIn();
        AccountSettingsActivity activity = open(AccountSettingsActivity.class);
        // The four switch ids, in the order the expected string lists them.
        int[] switches = {R.id.comment_tags_switch, R.id.likes_switch, R.id.friend_request_switch, R.id.friends_content_switch};
        click(activity, R.id.notification_settings);
        // Only the likes switch is flipped; the other three keep the state they started with.
        click(activity, R.id.likes_switch);
        click(activity, R.id.back);
        click(activity, R.id.notification_settings);
        String shown = "";
        for (int id : switches) {
            shown += ((CompoundButton) activity.findViewById(id)).isChecked() + " ";
        }
        // Likes reads false after a single click, so it started on; the other three read as they
        // began.
        assertEquals("true false true false ", shown);
    }

    @Test
    public void profileColourIsKeptAndAPickedPhotoIsUploadedAndShown() throws Exception {
        String name = signIn();
        DashboardActivity dashboard = open(DashboardActivity.class);
        click(dashboard, R.id.profilePic);
        ColorSelectionActivity activity = start(ColorSelectionActivity.class, awaitStarted(ColorSelectionActivity.class));
        // The third colour choice is stored in preferences at once, without pressing Done.
        click(activity, R.id.color_choice_03);
        assertEquals("8139FF", PrefUtils.getPreferencesProfileColor());

        // A 30 by 30 PNG in the cache directory serves as the picked photo; its width later tells
        // it apart from the 48 px launcher icon.
        File photo = new File(activity.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        Uri picked = Uri.parse("content://photos/7");
        // The cursor for the picked URI returns column 0 for any name and the file path for any
        // column, so the app's path lookup for the pick finds the PNG.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return photo.getPath(); }
            @Override public void close() { }
        });
        // A provider that has no row for the pick leaves the image as it is.
        click(activity, R.id.user_image);
        // receiveResult hands the pick back as if the picker activity started by the click had
        // returned RESULT_OK with this data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://photos/8")));
        click(activity, R.id.user_image);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        // The upload is finished once the server's profile_uri is no longer empty; that same value
        // must then reach the profile held by the application.
        await(() -> !profile(name).get("profile_uri").getAsString().isEmpty());
        String uri = profile(name).get("profile_uri").getAsString();
        await(() -> uri.equals(BattleRapApplication.getUserProfile().getProfileInfo().getProfileUri()));

        // Another colour rings the picked photo (30 px), not the launcher icon (48 px).
        ImageView image = activity.findViewById(R.id.user_image);
        click(activity, R.id.color_choice_05);
        // The image is redrawn asynchronously after the colour change, so the test waits for a
        // drawable before measuring it.
        await(() -> image.getDrawable() != null);
        assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Done finishes the colour screen.
        click(activity, R.id.done);
        assertTrue(activity.isFinishing());
        // A second user reads the first user's profile, so the check sees the colour stored on the
        // server after Done, not the local preference.
        String other = newUser();
        await(() -> "FF1D25".equals(server(other, "battleapp/routesV2/getArtistInfo.php?userPK=" + name + "&viewingUser=" + other)
                .getAsJsonObject("ProfileInfo").get("rapcolor").getAsString()));
    }

    @Test
    public void goProWithBillingUnpaidBuysNothing() throws Exception {
        String name = signIn();
        GoProActivity activity = open(GoProActivity.class);
        click(activity, R.id.go_pro_button);
        // Without the PaidBilling shadow no purchase goes through, so the screen stays open and
        // the level stays basic both locally and on the server.
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("basic", PrefUtils.getAccountLevel());
        assertEquals("basic", profile(name).get("accountLevel").getAsString());
    }


    /**
     * The billing client package is instrumented so that Robolectric can apply the PaidBilling
     * shadow to its classes.
     */
    @Test
    @Config(instrumentedPackages = "com.android.billingclient.api", shadows = PaidBilling.class)
    public void goProWhenPaidMakesTheAccountPro() throws Exception {
        String name = signIn();
        GoProActivity activity = open(GoProActivity.class);
        click(activity, R.id.go_pro_button);
        // A completed purchase shows this toast, finishes the screen and stores pro both in
        // preferences and on the server.
        toast("You've gone PRO, Congrats!");
        assertTrue(activity.isFinishing());
        assertEquals("pro", PrefUtils.getAccountLevel());
        assertEquals("pro", profile(name).get("accountLevel").getAsString());
        // Deleting the subscription the app recorded succeeds only if there is one.
        assertEquals("Success", server(name, "battleapp/crudV2/remove1.php?table=purchases", "where",
                "{\"purchaseName\":\"" + name + "\",\"purchaseType\":\"subscription\"}").get("Status").getAsString());
    }

    /** A local port where nothing listens. */
    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on return, so the port is
        // free but not reserved.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        String name = newUser();
        // A second server on the same data, whose tokens expire at once: the session the app holds is an expired one.
        int port = freePort();
        // The second server process uses target/server-data, the same data as the main one, with a
        // token lifetime of 0, and its output is discarded.
        Process second = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "" + port, "--data", "target/server-data",
                "--token-ttl", "0").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        JsonObject info = null;
        try {
            // Retries the log-in until the new process accepts connections: a ConnectException
            // while the process is alive means it is not listening yet, so the loop sleeps 100 ms
            // and tries again, while one after the process died is rethrown so the test fails
            // instead of looping forever.
            while (info == null) {
                try {
                    HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/battleapp/routesV2/authenticate.php").openConnection();
                    http.setDoOutput(true);
                    http.getOutputStream().write(("battlename=" + name + "&password=secret1").getBytes());
                    info = new JsonParser().parse(new InputStreamReader(http.getInputStream())).getAsJsonObject().getAsJsonObject("user_info");
                } catch (ConnectException e) {
                    if (!second.isAlive()) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        } finally {
            // The process is stopped once the tokens have been read, so only the main server
            // answers the app afterwards.
            second.destroy();
        }
        String expired = info.get("AccessToken").getAsString();
        // The app is seeded with this session as though it had logged in earlier.
        PrefUtils.saveUsername(name);
        PrefUtils.saveAuthToken(expired);
        PrefUtils.saveRefreshToken(info.get("RefreshToken").getAsString());

        // With a stored user, the landing screen starts the dashboard by itself.
        landing();
        start(DashboardActivity.class, awaitStarted(DashboardActivity.class));
        await(() -> BattleRapApplication.getUserProfile() != null);
        assertEquals(name, BattleRapApplication.getUserProfile().getProfileInfo().getBattlename());
        // A new access token after the profile loads shows that the refresh ran and the profile
        // call was retried; no other activity, such as the landing, was started.
        assertNotEquals(expired, PrefUtils.getAuthToken());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aCallThatGetsNoAnswerStillReachesItsCallerAsAFailure() throws Exception {
        String name = signIn();
        int port = freePort();
        // The app's profile call, to an address where nothing listens, as when the network is down.
        Call<FullProfileEntity> call = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(BattleRapService.class).getRapperInfo(name, name);
        // A one-slot array lets the lambda record the response, since a local captured by a lambda
        // must be effectively final.
        Response<?>[] answer = {null};
        // Even when the connection fails, secureCall must still call back, and the response it
        // hands over has a null body.
        SecurityManager.sharedManager().secureCall(open(AccountSettingsActivity.class), call, response -> answer[0] = response);
        await(() -> answer[0] != null);
        assertNull(answer[0].body());
    }

    @Test
    public void aDeniedAccessTokenLogsOutToTheLandingWhichSaysTheSessionExpired() throws Exception {
        signIn();
        // An access token the server will refuse.
        PrefUtils.saveAuthToken("not-a-token");
        landing();
        start(DashboardActivity.class, awaitStarted(DashboardActivity.class));
        Intent intent = awaitStarted(LandingActivity.class);
        // The refusal clears the stored username and starts the landing screen.
        assertEquals("", PrefUtils.getUsername());
        start(LandingActivity.class, intent);
        // The landing started that way opens with an alert titled with the session-expired
        // message.
        assertEquals("Oops! Your session expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void afterALogOutTheNextLogInStillLeadsToTheLandingWhenTheServerDeniesTheSession() throws Exception {
        String name = signIn();
        // Logging out first makes the next log-in go through the landing screen's own form.
        click(open(AccountSettingsActivity.class), R.id.log_out);
        LandingActivity activity = start(LandingActivity.class, awaitStarted(LandingActivity.class));
        click(activity, R.id.log_in);
        type(activity, R.id.usernameText, name);
        type(activity, R.id.passwordText, "secret1");
        click(activity, R.id.authenticateBtn);
        Intent dashboard = awaitStarted(DashboardActivity.class);
        // Spoiling the token after that log-in must still lead to the landing with the expiry
        // alert, so the earlier log-out leaves nothing behind that stops it.
        PrefUtils.saveAuthToken("not-a-token");
        start(DashboardActivity.class, dashboard);
        start(LandingActivity.class, awaitStarted(LandingActivity.class));
        assertEquals("Oops! Your session expired.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theDeviceTokenReachesTheServerFromTheTokenServiceAndTheDashboard() throws Exception {
        String name = signIn();
        // The token refresh callback is called directly on a set-up FirebaseIDService and must
        // store the device token on the server for the signed-in user.
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
        await(() -> "stand-in-device-token".equals(profile(name).get("deviceToken").getAsString()));

        // For a second signed-in user, opening the dashboard alone stores the same token.
        String other = signIn();
        open(DashboardActivity.class);
        await(() -> "stand-in-device-token".equals(profile(other).get("deviceToken").getAsString()));
    }

    @Test
    public void developerScreenSwitchesLayoutsOpensTheLandingAndStartsTheVideo() throws Exception {
        // Each row names a button and two views: after the click the first view must be in the
        // layout and the second absent, which tells the three layouts apart.
        int[][] cases = {{R.id.button1, R.id.battle_name, R.id.password2}, {R.id.button2, R.id.password2, R.id.br_title},
                {R.id.button3, R.id.br_title, R.id.battle_name}};
        for (int[] c : cases) {
            MainActivity activity = open(MainActivity.class);
            click(activity, c[0]);
            assertTrue(activity.findViewById(c[1]) != null && activity.findViewById(c[2]) == null);
        }
        MainActivity activity = open(MainActivity.class);
        // button7 hands the fixed video URL to the video view.
        click(activity, R.id.button7);
        assertEquals("http://www.androidbegin.com/tutorial/AndroidCommercial.3gp",
                shadowOf((VideoView) activity.findViewById(R.id.myVideoView)).getVideoURIString());
        // button5 opens the landing screen; button4 fills the list with 100 items.
        click(activity, R.id.button5);
        awaitStarted(LandingActivity.class);
        click(activity, R.id.button4);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertEquals(100, list.getAdapter().getItemCount());
    }
}
