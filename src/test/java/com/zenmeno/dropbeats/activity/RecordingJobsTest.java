/*
 * Runs the app's recording paths under Robolectric: the camera page (DashboardActivity's mTab1
 * CameraFragment), the pre-camera path from PreCameraActivity through FreeStyleCameraActivity and
 * SelectPrivacyActivity, and RapPreviewActivity for answering, saving and deleting. A take is made
 * by clicking the record control and writing 50000 bytes where the shadow recorder points. It is
 * then moved past the app's time limits by idling the main looper, or in FreeStyleCameraActivity
 * by drawing its timer bar at a chosen moment. Uploads happen only when a test hands the queued
 * FileBackgroundUploadService intent to runUpload. The results are then read back from routesV2
 * endpoints as the author and as other users. APP, and the permissions, cameras and media info set
 * in device(), are shared by every static helper.
 */
package com.zenmeno.dropbeats.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.PaidBilling;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.entity.FreeStyleEntity;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.events.MediaRecorderReady;
import com.zenmeno.dropbeats.fragment.CameraFragment;
import com.zenmeno.dropbeats.fragment.MyCameraSurfaceView;
import com.zenmeno.dropbeats.fragment.SelectTrackFragment;
import com.zenmeno.dropbeats.services.FileBackgroundUploadService;
import com.zenmeno.dropbeats.tools.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recording jobs (issue 7), from the dashboard's camera page and the pre-camera flow to the server. */
public class RecordingJobsTest extends AppTest {

    /**
     * Set by device() before each test. The helpers use it for the shadow application's queues of
     * started services, started activities and broadcasts, and for system services.
     */
    static Application APP;

    /**
     * Grants storage, camera and audio permissions so the camera page and recorder open without
     * prompts. It also registers two cameras, ids 0 and 1, so the flip control has a second camera
     * to switch to.
     */
    @Before
    public void device() {
        APP = RuntimeEnvironment.getApplication();
        shadowOf(APP).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (int i = 0; i < 2; i++) {
            ShadowCamera.addCameraInfo(i, new Camera.CameraInfo());
        }
        // Every player the app opens then reports a 60000 ms duration and prepares after 100 ms of
        // looper time, so previews and beats play without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    /** Lets s seconds of the app's time pass, a quarter second at a time (the recording timer ticks each second). */
    static void seconds(int s) {
        // s * 4 steps of 250 ms each: seconds(16) idles the main looper 64 times, 16000 ms in all,
        // running whatever falls due at each step.
        for (int i = 0; i < s * 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /**
     * Launches the dashboard through the shared start helper with a plain explicit intent; tests
     * reach the camera page through its mTab1 field.
     */
    static DashboardActivity dashboard() {
        return start(DashboardActivity.class, new Intent(APP, DashboardActivity.class));
    }

    /**
     * Casts the found view to TextView, so the id must name a text view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts recording on the camera page; the take's bytes go where the recorder writes. Returns the file. */
    static File startTake(DashboardActivity dash) throws Exception {
        click(dash, R.id.recordingBtn);
        // The recorder is a private field of the fragment, so it is read by reflection; its shadow
        // remembers the output path the fragment set.
        MediaRecorder recorder = ReflectionHelpers.getField(dash.mTab1, "mMediaRecorder");
        File take = new File(shadowOf(recorder).getOutputPath());
        // Robolectric's recorder writes no file, so 50000 zero bytes are put at that path for
        // playback, upload and delete to act on.
        Files.write(take.toPath(), new byte[50000]);
        return take;
    }

    /** The upload service that the app started runs its intent, as the system would. */
    static void runUpload() {
        // Each call takes one queued service start off the shadow application; the assert fails if
        // that start was for a different service.
        Intent intent = shadowOf(APP).getNextStartedService();
        assertEquals(FileBackgroundUploadService.class.getName(), intent.getComponent().getClassName());
        // create() then startCommand(0, 1) runs the service's onCreate and onStartCommand, with
        // flags 0 and start id 1, on the test thread.
        Robolectric.buildService(FileBackgroundUploadService.class, intent).create().startCommand(0, 1);
    }

    /**
     * form holds field names and values in turn; the named array is pulled from the JSON object
     * the shared server helper returns for routesV2/path.
     */
    static JsonArray list(String user, String key, String path, String... form) throws Exception {
        return server(user, "battleapp/routesV2/" + path, form).getAsJsonArray(key);
    }

    @Test
    public void cameraPageRecordsAtLeastFifteenSecondsAndPostsAPrivateRap() throws Exception {
        String me = signIn();
        DashboardActivity dash = dashboard();
        CameraFragment cam = dash.mTab1;
        File take = startTake(dash);
        // The first take, like every later one, refuses a stop before its fifteenth tick.
        seconds(13);
        // 13 s of ticks plus 500 ms puts the take at 13.5 s, before the fifteenth tick, so the
        // next tap is an early stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        click(dash, R.id.recordingBtn);
        // An early stop is refused: the shake label appears and recording goes on.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.shakeLabel).getVisibility());
        assertTrue(cam.isRecording);
        // Two more seconds bring the take to 15.5 s, past the minimum, and the label changes to
        // tell the user a stop is now allowed.
        seconds(2);
        assertEquals("Tap the green button when done", text(dash, R.id.shakeLabel));
        click(dash, R.id.recordingBtn);
        assertFalse(cam.isRecording);
        // After the stop, the fragment's video view plays the take back from the same path the
        // recorder wrote.
        assertEquals(take.getPath(), shadowOf(cam.videoview).getVideoPath());

        click(dash, R.id.sendRapBtn);
        click(dash, R.id.privacyPrivate);
        assertEquals("Only you can see it", text(dash, R.id.visibleLabel));
        click(dash, R.id.sendRapOff);
        // The upload view shows at once, before the service has been run.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.uploadView).getVisibility());
        runUpload();
        // The fragment's upload flag drops only after the service has run, so progress and toast
        // are read after it.
        await(() -> !cam.isUploadingFile);
        assertEquals("100%", text(dash, R.id.progressText));
        assertEquals("Sent!", ShadowToast.getTextOfLatestToast());

        JsonArray mine = list(me, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", me);
        // A private rap comes back with public "3". With no beat picked, its instrumental is
        // "Acapella".
        assertEquals("3", mine.get(0).getAsJsonObject().get("public").getAsString());
        assertEquals("Acapella", mine.get(0).getAsJsonObject().get("instrumental").getAsString());
        String other = newUser();
        // The same author's feed, viewed by a fresh user, holds nothing: private means only its
        // author sees it.
        assertEquals(0, list(other, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", other).size());
    }

    @Test
    public void aTakeStopsAtThirtySecondsOrSixtyForPro() throws Exception {
        signIn();
        DashboardActivity dash = dashboard();
        CameraFragment cam = dash.mTab1;
        File take = startTake(dash);
        // A non-pro take stops itself: 31 s of ticks pass the 30 s limit, recording ends and the
        // playback view shows without a tap.
        seconds(31);
        assertFalse(cam.isRecording);
        assertEquals(View.VISIBLE, cam.videoview.getVisibility());
        // Cancelling the rap hides the playback view and deletes the take file from disk.
        click(dash, R.id.cancelRapBtn);
        assertEquals(View.GONE, cam.videoview.getVisibility());
        assertFalse(take.exists());

        // With account level "pro" the limit is 60 s: the take is still recording at 31 s and
        // stopped by 61 s.
        PrefUtils.setAccountLevel("pro");
        startTake(dash);
        seconds(31);
        assertTrue(cam.isRecording);
        seconds(30);
        assertFalse(cam.isRecording);
        assertEquals(View.VISIBLE, cam.videoview.getVisibility());
        click(dash, R.id.cancelRapBtn);

        startTake(dash);
        // cancelRecordingBtn ends a running take with no playback view, unlike the recording
        // button.
        click(dash, R.id.cancelRecordingBtn);
        assertFalse(cam.isRecording);
        assertEquals(View.GONE, cam.videoview.getVisibility());
    }

    @Test
    public void cameraPageChallengesAHomieAndSendsAnOpenBattle() throws Exception {
        String me = signIn();
        String homie = newUser();
        // me follows homie first, so the picker's user list has homie as the row clicked below.
        server(me, "battleapp/routesV2/follow.php", "battlename", me, "otherUser", homie, "followAction", "Follow");
        DashboardActivity dash = dashboard();
        // Recording waits until the application holds the signed-in user's profile.
        await(() -> BattleRapApplication.getUserProfile() != null);
        CameraFragment cam = dash.mTab1;
        startTake(dash);
        seconds(16);
        click(dash, R.id.recordingBtn);
        click(dash, R.id.sendRapBtn);
        click(dash, R.id.selectBattle);
        // A second of ticks lets the picker's user list bind, so its first child exists to click.
        seconds(1);
        ((RecyclerView) dash.findViewById(R.id.user_list)).getChildAt(0).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        // The next two statements pick the first user and press the dialog's positive button (-1
        // is DialogInterface.BUTTON_POSITIVE). Idling then lets the upload title name the
        // challenged user.
        idle();
        assertEquals("Challenging " + homie + "...", text(dash, R.id.uploadTitle));
        runUpload();
        await(() -> !cam.isUploadingFile);
        // The homie's artist info lists battle alerts under BattleInfo, and the first one is from
        // me.
        JsonArray alerts = server(homie, "battleapp/routesV2/getArtistInfo.php", "userPK", homie, "viewingUser", homie).getAsJsonArray("BattleInfo");
        assertEquals(me, alerts.get(0).getAsJsonObject().get("alert_from").getAsString());

        startTake(dash);
        seconds(16);
        click(dash, R.id.recordingBtn);
        click(dash, R.id.sendRapBtn);
        // selectOpen then sendOpenOff sends an open battle with no opponent; it appears in the
        // homie's open feed with me as user1.
        click(dash, R.id.selectOpen);
        click(dash, R.id.sendOpenOff);
        runUpload();
        await(() -> !cam.isUploadingFile);
        JsonArray open = list(homie, "BattleRapsOpen", "getBattleRapFeedOpen.php", "battlename", homie);
        assertEquals(me, open.get(0).getAsJsonObject().get("user1").getAsString());
    }

    /** The picker's cell (not the popular row) that shows the named track. */
    static View cell(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Adapter position 0 is the popular row, so only positions above 0 are matched, by
            // their trackName text. Only attached children are searched, so the cell has to be on
            // screen.
            if (list.getChildAdapterPosition(child) > 0 && name.equals(((TextView) child.findViewById(R.id.trackName)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    @Test
    public void cameraPagePicksABeatFromTheServersTracks() throws Exception {
        signIn();
        // A slow network: the user types in the picker's search box before its tracks have come.
        CountDownLatch slow = new CountDownLatch(1);
        // AsyncTask.execute(Runnable) uses the serial executor, so any AsyncTask queued after this
        // one waits until the latch opens.
        AsyncTask.execute(() -> {
            try {
                slow.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        DashboardActivity dash = dashboard();
        CameraFragment cam = dash.mTab1;
        click(dash, R.id.goToTrack);
        seconds(1);
        type(dash, R.id.searchTracks, "ir");
        // Releases the held task, letting queued work such as the picker's load go ahead.
        slow.countDown();
        RecyclerView tracks = dash.findViewById(R.id.trackList);
        // More than one child means tracks have bound beyond the popular row.
        await(() -> tracks.getChildCount() > 1);
        type(dash, R.id.searchTracks, "iron");
        seconds(1);
        // Iron Bars carries a price, shown on its cell as $1.99.
        assertEquals("$1.99", ((TextView) cell(tracks, "Iron Bars").findViewById(R.id.price)).getText().toString());

        type(dash, R.id.searchTracks, "cipher");
        seconds(1);
        // "cipher" leaves two adapter items: the popular row at position 0 and the single matching
        // track.
        assertEquals(2, tracks.getAdapter().getItemCount());
        cell(tracks, "Cold Cipher").performClick();
        seconds(1);
        // Tapping a cell opens the confirm holder and starts a preview on the fragment's private
        // player.
        assertEquals(View.VISIBLE, dash.findViewById(R.id.ConfirmTrackHolder).getVisibility());
        assertTrue(((android.media.MediaPlayer) ReflectionHelpers.getField(cam, "mMediaPlayer")).isPlaying());
        click(dash, R.id.confirmTrack);
        await(() -> "Cold Cipher".equals(text(dash, R.id.rapTitle)));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.beatView).getVisibility());
        // Confirming shows the beat view and sets the title; the fragment keeps the track's path
        // name, beat_02 for Cold Cipher.
        assertEquals("beat_02", cam.currentTrackPath);

        // Tapping the beat view brings the picker back for another choice.
        click(dash, R.id.beatView);
        seconds(1);
        type(dash, R.id.searchTracks, "iron");
        seconds(1);
        cell(tracks, "Iron Bars").performClick();
        seconds(1);
        // Priced and not bought: the billing stand-in answers unpaid, so it stays unconfirmed in the picker.
        click(dash, R.id.confirmTrack);
        seconds(1);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.ConfirmTrackHolder).getVisibility());
        // While a track waits in the confirm holder, dismissTracksBtn stays hidden.
        assertEquals(View.GONE, dash.findViewById(R.id.dismissTracksBtn).getVisibility());
        click(dash, R.id.cancelTrack);
        // cancelTrack clears the chosen path and sets the preview player field back to null.
        assertEquals(null, cam.currentTrackPath);
        assertEquals(null, ReflectionHelpers.getField(cam, "mMediaPlayer"));

        // Gone with its screen (a device takes its window down), the picker no longer takes the bus's events.
        Object picker = cam.cameraList.findViewHolderForAdapterPosition(1);
        // Position 1 of the camera page's list holds the picker's view holder, which is registered
        // on the default EventBus at this point.
        assertTrue(EventBus.getDefault().isRegistered(picker));
        // Both steps run before the bus is checked again: the activity's onDestroy, then removal
        // of its decor view from the window manager.
        getInstrumentation().callActivityOnDestroy(dash);
        dash.getWindowManager().removeViewImmediate(dash.getWindow().getDecorView());
        assertFalse(EventBus.getDefault().isRegistered(picker));
    }

    @Test
    public void cameraPageLightsTheFlashWhileRecordingAndFlipsTheCamera() throws Exception {
        signIn();
        DashboardActivity dash = dashboard();
        CameraFragment cam = dash.mTab1;
        // With the flash turned on before the take, frontFlashView shows while recording and hides
        // again once the take stops.
        click(dash, R.id.turnFlash);
        startTake(dash);
        assertEquals(View.VISIBLE, dash.findViewById(R.id.frontFlashView).getVisibility());
        seconds(16);
        click(dash, R.id.recordingBtn);
        assertEquals(View.GONE, dash.findViewById(R.id.frontFlashView).getVisibility());
        click(dash, R.id.cancelRapBtn);

        click(dash, R.id.flipCam);
        // Flipping opens camera id 0 and mirrors the flip button vertically, scaleY -1.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(-1f, dash.findViewById(R.id.flipBtn).getScaleY(), 0);
        // The new preview's surface is ready: Robolectric's SurfaceView has none, so its view cannot say so.
        EventBus.getDefault().post(new MediaRecorderReady());
        // The new camera's parameters are given "off" and "torch" as supported modes, so the app
        // can switch the torch for the next take.
        shadowOf(cam.myCamera.getParameters()).setSupportedFlashModes("off", "torch");
        startTake(dash);
        // A take on this camera sets flash mode "torch"; stopping sets "off" and clears the
        // surface view's private flashOn.
        assertEquals("torch", cam.myCamera.getParameters().getFlashMode());
        seconds(16);
        click(dash, R.id.recordingBtn);
        assertEquals("off", cam.myCamera.getParameters().getFlashMode());
        assertFalse(((MyCameraSurfaceView) ReflectionHelpers.getField(cam, "mCameraView")).flashOn);
    }

    static <T extends Activity> T next(Class<T> activity) throws Exception {
        // Launches the intent awaitStarted returns for that activity class, so the test holds a
        // real instance of the started screen.
        return start(activity, awaitStarted(activity));
    }

    /** Searches SelectTrackFragment's list and returns the first row of the named track. */
    static View track(Activity activity, String search, String name) throws Exception {
        type(activity, R.id.search_text_input, search);
        // A second of ticks lets the search filter and the list rebind before its rows are read.
        seconds(1);
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.song_title);
            // Rows without a song_title view are passed over; the first row whose title matches
            // exactly is returned.
            if (title != null && name.equals(title.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no track " + name);
    }

    static void pickTrack(Activity activity, String search, String name) throws Exception {
        // The click goes to the row's trackTap area, not the row itself, and idling lets the
        // selection and any preview go ahead.
        track(activity, search, name).findViewById(R.id.trackTap).performClick();
        idle();
    }

    /**
     * The timer bar's frame at s seconds into the take: it reads the wall clock when it draws, and nothing draws
     * under Robolectric, so the test is the device's clock and display here.
     */
    static void frameAt(FreeStyleCameraActivity camera, int s) {
        View bar = camera.findViewById(R.id.timer_bar);
        // Putting mStartTime s seconds in the past makes the next draw count s seconds elapsed.
        // frameAt(camera, 31) is followed by the privacy screen, so a draw past 30 s ends the
        // take.
        ReflectionHelpers.setField(bar, "mStartTime", System.currentTimeMillis() - s * 1000L);
        // Drawing into an offscreen 320 by 8 ARGB_8888 bitmap is what runs the bar's draw code
        // here.
        bar.draw(new Canvas(Bitmap.createBitmap(320, 8, Bitmap.Config.ARGB_8888)));
        idle();
    }

    static void startTakeIn(FreeStyleCameraActivity camera) throws Exception {
        // Same steps as startTake, but on FreeStyleCameraActivity's record_button and its own
        // private recorder.
        click(camera, R.id.record_button);
        MediaRecorder recorder = ReflectionHelpers.getField(camera, "mMediaRecorder");
        Files.write(Paths.get(shadowOf(recorder).getOutputPath()), new byte[50000]);
    }

    /** Records a take of s seconds in FreeStyleCameraActivity and stops it. */
    static void recordIn(FreeStyleCameraActivity camera, int s) throws Exception {
        startTakeIn(camera);
        frameAt(camera, s);
        click(camera, R.id.record_button);
    }

    @Test
    public void preCameraFlowRecordsAFreestyleForFriends() throws Exception {
        String me = signIn();
        String fan = newUser();
        // The fan follows me, so a friends-only rap should reach the fan's friends feed.
        server(fan, "battleapp/routesV2/follow.php", "battlename", fan, "otherUser", me, "followAction", "Follow");
        PreCameraActivity.start(dashboard(), "dashboard");
        PreCameraActivity pre = next(PreCameraActivity.class);
        click(pre, R.id.freestyle_button);
        await(() -> ((RecyclerView) pre.findViewById(R.id.list)).getAdapter() != null);
        pickTrack(pre, "iron", "Iron Bars");
        // Iron Bars is priced: its confirmation reads Purchase Track, and confirming starts no
        // activity and leaves the title unchanged.
        assertEquals("Purchase Track", text(pre, R.id.selection_confirmation_title));
        click(pre, R.id.selection_confirmation);
        seconds(1);
        assertEquals(null, shadowOf(APP).peekNextStartedActivity());
        assertEquals("Purchase Track", text(pre, R.id.selection_confirmation_title));
        // The picker fragment's preview player is captured before the switch, so its later release
        // can be checked.
        Object picker = pre.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SelectTrackFragment).findFirst().get();
        MediaPlayer preview = ReflectionHelpers.getField(picker, "mMediaPlayer");
        View drive = track(pre, "drive", "Night Drive");
        // Robolectric's uptime clock moves only when the looper is advanced, so an equal reading
        // after the tap means it did no waiting on the main thread.
        long now = SystemClock.uptimeMillis();
        drive.findViewById(R.id.trackTap).performClick();
        // The main thread does not wait for the second track's stream, and the first track's player is let go.
        assertEquals(now, SystemClock.uptimeMillis());
        idle();
        // ShadowMediaPlayer's END state means release() was called on the first preview.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
        // Night Drive's confirmation reads Begin Freestyle instead of Purchase Track.
        assertEquals("Begin Freestyle", text(pre, R.id.selection_confirmation_title));
        click(pre, R.id.selection_confirmation);
        FreeStyleCameraActivity camera = next(FreeStyleCameraActivity.class);
        seconds(1);
        startTakeIn(camera);
        // A frame at 10 s followed by a stop tap is refused with the 15-second toast, and the take
        // goes on.
        frameAt(camera, 10);
        click(camera, R.id.record_button);
        assertEquals("Oops! 15 seconds min...", ShadowToast.getTextOfLatestToast());
        // A frame at 31 s passes the limit and ends the take with no tap; the privacy screen
        // follows.
        frameAt(camera, 31);
        SelectPrivacyActivity privacy = next(SelectPrivacyActivity.class);
        click(privacy, R.id.button_friends);
        // Choosing friends returns to the dashboard before the upload service runs.
        awaitStarted(DashboardActivity.class);
        runUpload();
        // The upload is done once the author's own feed holds exactly one rap.
        await(() -> list(me, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", me).size() == 1);
        JsonArray friends = list(fan, "FreestylesHomies", "getFriendsFeed.php", "battlename", fan);
        // Night Drive is stored as beat_01, and friends-only reads back as public "2".
        assertEquals("beat_01", friends.get(0).getAsJsonObject().get("instrumental").getAsString());
        assertEquals("2", friends.get(0).getAsJsonObject().get("public").getAsString());
        String stranger = newUser();
        // A fresh user who follows no one sees none of my friends-only raps.
        assertEquals(0, list(stranger, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", stranger).size());
    }

    @Test
    public void preCameraFlowChallengesAHomieFoundBySearch() throws Exception {
        String me = signIn();
        String homie = newUser();
        server(me, "battleapp/routesV2/follow.php", "battlename", me, "otherUser", homie, "followAction", "Follow");
        DashboardActivity dash = dashboard();
        await(() -> BattleRapApplication.getUserProfile() != null);
        PreCameraActivity.start(dash, "dashboard");
        PreCameraActivity pre = next(PreCameraActivity.class);
        click(pre, R.id.battle_click_area);
        seconds(1);
        RecyclerView users = pre.findViewById(R.id.user_list);
        // Before any search, the battle user list holds one item.
        assertEquals(1, users.getAdapter().getItemCount());
        type(pre, R.id.search_text_input, homie);
        // Waits until the search leaves one bound row whose battle_name is the homie.
        await(() -> users.getAdapter().getItemCount() == 1 && users.findViewHolderForAdapterPosition(0) != null
                && homie.equals(((TextView) users.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.battle_name)).getText().toString()));
        users.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking the homie leads to a step with acapellaBtn, taken here so no beat is needed.
        await(() -> pre.findViewById(R.id.acapellaBtn) != null);
        click(pre, R.id.acapellaBtn);
        assertEquals("Send Challenge", text(pre, R.id.selection_confirmation_title));
        click(pre, R.id.selection_confirmation);
        // button_private keeps the challenge private; the camera intent carries the homie under
        // "opponent".
        click(pre, R.id.button_private);
        Intent challenge = awaitStarted(FreeStyleCameraActivity.class);
        assertEquals(homie, challenge.getStringExtra("opponent"));
        FreeStyleCameraActivity camera = start(FreeStyleCameraActivity.class, challenge);
        recordIn(camera, 16);
        runUpload();
        awaitStarted(DashboardActivity.class);
        // Waits for the homie's single battle alert, which must come from me with public "3".
        await(() -> server(homie, "battleapp/routesV2/getArtistInfo.php", "userPK", homie, "viewingUser", homie).getAsJsonArray("BattleInfo").size() == 1);
        JsonArray alerts = server(homie, "battleapp/routesV2/getArtistInfo.php", "userPK", homie, "viewingUser", homie).getAsJsonArray("BattleInfo");
        assertEquals(me, alerts.get(0).getAsJsonObject().get("alert_from").getAsString());
        assertEquals("3", alerts.get(0).getAsJsonObject().get("public").getAsString());

        // Back from the opponent step, openBtn chooses an open battle; its camera intent has an
        // empty opponent and privacy "1".
        pre.onBackPressed();
        click(pre, R.id.openBtn);
        await(() -> pre.findViewById(R.id.acapellaBtn) != null);
        click(pre, R.id.acapellaBtn);
        click(pre, R.id.selection_confirmation);
        Intent open = awaitStarted(FreeStyleCameraActivity.class);
        assertEquals(Arrays.asList("", "1"), Arrays.asList(open.getStringExtra("opponent"), open.getStringExtra("privacy")));
    }

    /**
     * PaidBilling shadows the billing client; the billingclient package is instrumented, which
     * Robolectric needs before a shadow can apply to its classes.
     */
    @Test
    @Config(shadows = PaidBilling.class, instrumentedPackages = "com.android.billingclient.api")
    public void aPaidTrackIsRecordedAndUnlockedAndGoingProLaterStartsNoRecording() throws Exception {
        String me = signIn();
        DashboardActivity dash = dashboard();
        pickBeat(dash, "iron", "Iron Bars");
        await(() -> dash.findViewById(R.id.rapTitle) != null && "Iron Bars".equals(text(dash, R.id.rapTitle)));
        // Iron Bars is confirmed on the camera page this time and sets beat_04.
        assertEquals("beat_04", dash.mTab1.currentTrackPath);
        PreCameraActivity.start(dash, "dashboard");
        PreCameraActivity pre = next(PreCameraActivity.class);
        click(pre, R.id.freestyle_button);
        await(() -> ((RecyclerView) pre.findViewById(R.id.list)).getAdapter() != null);
        pickTrack(pre, "block", "Block Party");
        click(pre, R.id.selection_confirmation);
        // Block Party goes straight on to the camera with pathName beat_03.
        assertEquals("beat_03", awaitStarted(FreeStyleCameraActivity.class).getStringExtra("pathName"));
        JsonArray tracks = list(me, "Instrumentals", "get_instrumentals.php", "battlename", me);
        // Index 2 is beat_03 and index 3 is beat_04, both now with purchaseId "P" in the server's
        // instrumental list.
        assertEquals("P", tracks.get(2).getAsJsonObject().get("purchaseId").getAsString());
        assertEquals("P", tracks.get(3).getAsJsonObject().get("purchaseId").getAsString());
        // The pre-camera picker then shows Purchased in place of Block Party's price.
        assertEquals("Purchased", ((TextView) track(pre, "block", "Block Party").findViewById(R.id.song_price)).getText().toString());

        click(dash, R.id.goProBtn);
        GoProActivity pro = next(GoProActivity.class);
        seconds(1);
        click(pro, R.id.go_pro_button);
        await(() -> "pro".equals(PrefUtils.getAccountLevel()));
        seconds(1);
        // Going pro sets the account level to "pro" but starts no activity, so no recording screen
        // opens.
        assertEquals(null, shadowOf(APP).peekNextStartedActivity());
    }

    /** The battle with this id from a server list, or null. */
    static JsonObject battle(JsonArray battles, String id) {
        for (int i = 0; i < battles.size(); i++) {
            // Ids are compared as strings, and the first battle with a matching id is returned.
            if (battles.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                return battles.get(i).getAsJsonObject();
            }
        }
        return null;
    }

    /** A clip stored on the media server, as another user's app uploads it: its GUID. */
    static String clip() throws Exception {
        // A multipart form with a key field and a 3000-byte zero video part named take.mp4; those
        // 3000 bytes reappear as the saved file's length in the download test.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", "MERGE_SERVICE_KEY")
                .addFormDataPart("video", "take.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[3000])).build();
        // Posts to MergeAudioFlow.php under the dropbeats.server system property;
        // try-with-resources closes the response after its body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("dropbeats.server") + "MergeAudioFlow.php")
                .post(body).build()).execute()) {
            // The reply's VideoGUID names the stored clip for later uploads.
            return new JsonParser().parse(r.body().string()).getAsJsonObject().get("VideoGUID").getAsString();
        }
    }

    /**
     * Sends a battle rap over beat_02 from one user to another and returns its id. An empty to
     * makes an open battle, whose id comes from the sender's own open feed; otherwise it is the
     * battle_id of the recipient's first alert.
     */
    static String challenge(String from, String to) throws Exception {
        server(from, "battleapp/routesV2/uploadBattleRap.php", "battlename", from, "otherUser", to, "videoGUID", clip(),
                "instrumental", "beat_02");
        return to.isEmpty() ? list(from, "BattleRapsOpen", "getBattleRapFeedMeOpen.php", "battlename", from).get(0).getAsJsonObject().get("id").getAsString()
                : list(to, "BattleInfo", "getArtistInfo.php", "userPK", to, "viewingUser", to).get(0).getAsJsonObject().get("battle_id").getAsString();
    }

    /**
     * A battle counts as answered when it appears in user's battle feed with user as user2; a
     * battle missing from that feed gives false.
     */
    static boolean answered(String user, String id) throws Exception {
        JsonObject b = battle(list(user, "BattleRaps", "getBattleRapFeed.php", "battlename", user), id);
        return b != null && user.equals(b.get("user2").getAsString());
    }

    @Test
    public void aChallengeAlertOrBattleRequestPlaysInThePreviewWhoseRespondButtonRecordsTheAnswer() throws Exception {
        String me = signIn();
        String rival = newUser();
        String id = challenge(rival, me);
        DashboardActivity dash = dashboard();
        await(() -> BattleRapApplication.getUserProfile() != null);
        // A challenge alert starts the pre-camera screen with these extras.
        PreCameraActivity.start(dash, BattleRapApplication.AppConstants.VALUE_CHALLENGE, id);
        PreCameraActivity pre = next(PreCameraActivity.class);
        RapPreviewActivity preview = next(RapPreviewActivity.class);
        // The pre-camera screen hands straight on to the preview and finishes itself.
        assertTrue(pre.isFinishing());
        assertEquals(rival, text(preview, R.id.battlename));
        click(preview, R.id.respond_btn);
        FreeStyleCameraActivity camera = next(FreeStyleCameraActivity.class);
        seconds(1);
        recordIn(camera, 16);
        awaitStarted(DashboardActivity.class);
        runUpload();
        // The answer is in once the battle lists me as user2.
        await(() -> answered(me, id));

        BattleAlertEntity mine = BattleRapApplication.getUserProfile().getBattleAlert().get(0);
        // The user's own alert is relabelled as sent by the user, so the preview's respond button
        // meets the self-response case.
        mine.setAlertFrom(me);
        DashboardJobsTest.newIntent(dash, DashboardJobsTest.intent().putExtra("viewBattleRequest", true).putExtra("freestyle", mine));
        RapPreviewActivity own = next(RapPreviewActivity.class);
        click(own, R.id.respond_btn);
        assertEquals("You can't respond to your self.", dialogText(android.R.id.message));
        // Responding to oneself shows a dialog and starts no camera.
        assertEquals(null, shadowOf(APP).peekNextStartedActivity());
    }

    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Down, up, down, up at point (10, 10) with event times t, t+60, t+120, t+180 ms, well
        // within Android's 300 ms double-tap timeout.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60 * i, actions[i], 10, 10, 0));
        }
        idle();
    }

    /** Records a take on the camera page after a double tap and sends it at once. */
    static void answerOnCameraPage(DashboardActivity dash) throws Exception {
        // The double tap must already have moved the pager to item 1, the camera page.
        assertEquals(1, dash.mViewPager.getCurrentItem());
        seconds(1);
        startTake(dash);
        seconds(16);
        click(dash, R.id.recordingBtn);
        // With a battle being answered, sendRapBtn is the only send step before the upload service
        // is run.
        click(dash, R.id.sendRapBtn);
        runUpload();
        await(() -> !dash.mTab1.isUploadingFile);
    }

    @Test
    public void anOpenBattleAndAChallengeAreAnsweredByDoubleTapInTheFeed() throws Exception {
        String me = signIn();
        String rival = newUser();
        String open = challenge(rival, "");
        String direct = challenge(newUser(), me);
        DashboardActivity dash = dashboard();
        // Both the profile and tab 2's open battles must have loaded before the feed is opened.
        await(() -> BattleRapApplication.getUserProfile() != null && dash.mTab2.mOpenBattles != null);
        // Pager item 2 is tab 2, whose third inner tab lists open battles; the one from rival is
        // first.
        dash.mViewPager.setCurrentItem(2);
        dash.mTab2.mTabs.getTabAt(2).select();
        seconds(1);
        RecyclerView openList = dash.findViewById(R.id.open_list);
        assertEquals(open, dash.mTab2.mOpenBattles.getBattleRaps().get(0).getId());
        openList.findViewHolderForAdapterPosition(0).itemView.performClick();
        seconds(1);
        doubleTap(dash.mTab2.videoHolder);
        answerOnCameraPage(dash);
        assertTrue(answered(me, open));

        dash.mViewPager.setCurrentItem(0);
        // Pager item 0 is tab 3; its second page lists activity, where row 1 is the direct
        // challenge.
        dash.mTab3.pageTabs.getTabAt(1).select();
        seconds(1);
        RecyclerView alerts = dash.mTab3.getView().findViewById(R.id.activity_list);
        View row = alerts.findViewHolderForAdapterPosition(1).itemView;
        // The row is clicked only once its user image has loaded.
        await(() -> ((ImageView) row.findViewById(R.id.user_image)).getDrawable() != null);
        row.performClick();
        seconds(1);
        doubleTap(dash.mTab2.videoHolder);
        answerOnCameraPage(dash);
        assertTrue(answered(me, direct));
        // Back on the dashboard later, the open battles no longer list the answered one.
        getInstrumentation().callActivityOnPause(dash);
        getInstrumentation().callActivityOnResume(dash);
        // Waits for a non-empty open list after the resume, so the check below runs on fresh data.
        await(() -> dash.mTab2.mOpenBattles != null && !dash.mTab2.mOpenBattles.getBattleRaps().isEmpty());
        for (OpenBattleV2Entity battle : dash.mTab2.mOpenBattles.getBattleRaps()) {
            assertNotEquals(open, battle.getId());
        }
    }

    static void pickBeat(DashboardActivity dash, String search, String name) {
        // Each step is followed by a second of ticks so the picker's list, preview and confirm
        // holder can settle.
        click(dash, R.id.goToTrack);
        seconds(1);
        type(dash, R.id.searchTracks, search);
        seconds(1);
        cell(dash.findViewById(R.id.trackList), name).performClick();
        seconds(1);
        click(dash, R.id.confirmTrack);
        seconds(1);
    }

    /** Records a 16 s take over the named beat on the camera page and sends it through the two controls. */
    static void sendOnCameraPage(DashboardActivity dash, String search, String beat, int choice, int send) throws Exception {
        pickBeat(dash, search, beat);
        startTake(dash);
        seconds(16);
        click(dash, R.id.recordingBtn);
        click(dash, R.id.sendRapBtn);
        // choice picks privacy or open battle and send is that panel's button, e.g. privacyPublic
        // with sendRapOff, or selectOpen with sendOpenOff.
        click(dash, choice);
        click(dash, send);
        runUpload();
        await(() -> !dash.mTab1.isUploadingFile);
    }

    @Test
    public void headphoneTakesAreMergedOnTheMediaServerThenUploaded() throws Exception {
        String me = signIn();
        ((AudioManager) APP.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
        // The wired headset set on the audio manager just above marks these takes as recorded with
        // headphones.
        DashboardActivity dash = dashboard();
        sendOnCameraPage(dash, "drive", "Night Drive", R.id.privacyPublic, R.id.sendRapOff);
        assertTrue(ShadowToast.showedToast("Rap uploaded!"));
        JsonObject rap = list(me, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", me).get(0).getAsJsonObject();
        // Night Drive is stored as beat_01 after the merge and upload.
        assertEquals("beat_01", rap.get("instrumental").getAsString());

        sendOnCameraPage(dash, "cold", "Cold Cipher", R.id.selectOpen, R.id.sendOpenOff);
        assertTrue(ShadowToast.showedToast("Challenge sent!"));
        // The Cold Cipher open battle keeps beat_02 in my own open feed.
        assertEquals("beat_02", list(me, "BattleRapsOpen", "getBattleRapFeedMeOpen.php", "battlename", me).get(0).getAsJsonObject()
                .get("instrumental").getAsString());
    }

    @Test
    public void aHeadphoneUploadThatEndsWhileThePrivacyScreenIsAwayStillLeavesIt() throws Exception {
        String me = signIn();
        // Sets the headphone flag on the shared UserManager directly, skipping the camera.
        UserManager.sharedManager().recordedWithHeadPhones = true;
        File take = new File(APP.getCacheDir(), "take.mp4");
        Files.write(take.toPath(), new byte[50000]);
        Bundle bundle = new Bundle();
        bundle.putString("file_path", take.getPath());
        bundle.putString("audioPath", "beat_01");
        // Starts the privacy screen straight from the application with the take's file_path and
        // audioPath.
        SelectPrivacyActivity.start(APP, bundle, true);
        SelectPrivacyActivity privacy = next(SelectPrivacyActivity.class);
        click(privacy, R.id.button_public);
        // The user leaves the app while the take uploads.
        getInstrumentation().callActivityOnPause(privacy);
        getInstrumentation().callActivityOnStop(privacy);
        runUpload();
        // Though paused and stopped when the upload ends, the privacy screen still starts the
        // dashboard, and the rap is posted once.
        awaitStarted(DashboardActivity.class);
        assertEquals(1, list(me, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", me).size());
    }

    /** user's newest rap as the feed gives it to viewer. */
    static FreeStyleEntity rap(String user, String viewer) throws Exception {
        // Gson maps the first feed entry onto FreeStyleEntity, the type RapPreviewActivity.start
        // takes.
        return new Gson().fromJson(list(viewer, "FreestylesMe", "getMeFeed.php", "battlename", user, "viewingUser", viewer).get(0),
                FreeStyleEntity.class);
    }

    static void postRap(String user, String guid) throws Exception {
        // Any string is sent as the GUID; the save test passes one the media server does not hold.
        server(user, "battleapp/routesV2/upload_video_freestyle.php", "battlename", user, "videoGUID", guid, "instrumental", "beat_01");
    }

    static String dialogText(int id) {
        // Reads a view of the newest dialog Robolectric recorded; the id must name a TextView
        // there.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Taps an item of the latest list dialog. */
    static void choose(int item) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        idle();
    }

    /** Deletes what the preview shows through its options, and waits for it to close. */
    static void deleteIn(RapPreviewActivity preview) throws Exception {
        click(preview, R.id.actionBtn);
        // On one's own rap item 1 of the options is delete (on another's it is flag), and item 0
        // of the next list confirms.
        choose(1);
        choose(0);
        await(preview::isFinishing);
    }

    @Test
    public void rapPreviewPlaysARapCountsAViewAndOffersLikesCommentsFlagAndDeletingOnesOwn() throws Exception {
        String me = signIn();
        String other = newUser();
        postRap(other, clip());
        DashboardActivity dash = dashboard();
        RapPreviewActivity.start(dash, rap(other, me));
        RapPreviewActivity preview = next(RapPreviewActivity.class);
        // The progress bar going away marks the rap as ready to play.
        await(() -> preview.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        // Opening the preview counts one view on the server, shown as "1 Views".
        await(() -> rap(other, me).getViews().equals("1"));
        assertEquals("1 Views", text(preview, R.id.total_views));
        click(preview, R.id.likeIt);
        await(() -> rap(other, me).getLikes().equals("1"));
        click(preview, R.id.dislikeBtn);
        // A dislike after a like swaps them: dislikes 1, likes 0.
        await(() -> rap(other, me).getDislikes().equals("1") && rap(other, me).getLikes().equals("0"));
        click(preview, R.id.commentIt);
        awaitStarted(CommentsActivity.class);
        click(preview, R.id.actionBtn);
        choose(1);
        // Options item 1 on another user's rap is flag, answered by a dialog titled with the
        // confirmation.
        assertEquals("Flag sent! We will look into it.", dialogText(android.support.v7.appcompat.R.id.alertTitle));
        // The flags table then holds one row for me, read through the shared stored helper.
        await(() -> stored("SELECT COUNT(*) FROM flags WHERE username='" + me + "'").equals("1"));

        postRap(me, clip());
        RapPreviewActivity.start(dash, rap(me, me));
        deleteIn(next(RapPreviewActivity.class));
        // Deleting my own rap leaves my feed empty.
        assertEquals(0, list(me, "FreestylesMe", "getMeFeed.php", "battlename", me, "viewingUser", me).size());

        // A battle alert one sent is deleted as a battle.
        challenge(me, other);
        BattleAlertEntity sent = new Gson().fromJson(list(other, "BattleInfo", "getArtistInfo.php", "userPK", other, "viewingUser", other)
                .get(0), BattleAlertEntity.class);
        DashboardJobsTest.newIntent(dash, DashboardJobsTest.intent().putExtra("viewBattleRequest", true).putExtra("freestyle", sent));
        RapPreviewActivity battle = next(RapPreviewActivity.class);
        // A challenge has no likes or comments of its own to offer.
        for (int id : new int[]{R.id.likeIt, R.id.dislikeIt, R.id.commentIt}) {
            assertEquals(View.GONE, battle.findViewById(id).getVisibility());
        }
        deleteIn(battle);
        // Deleting the battle also removes it from the other user's alerts.
        assertEquals(0, list(other, "BattleInfo", "getArtistInfo.php", "userPK", other, "viewingUser", other).size());
    }

    @Test
    public void savingARapDownloadsTheMediaServersCopyOrElseTheOriginal() throws Exception {
        String me = signIn();
        String other = newUser();
        postRap(other, clip());
        DashboardActivity dash = dashboard();
        RapPreviewActivity.start(dash, rap(other, me));
        click(next(RapPreviewActivity.class), R.id.actionBtn);
        // Options item 0 saves; the media server's 3000-byte copy lands as the first file in
        // Downloads/RapCity.
        choose(0);
        await(() -> ShadowToast.showedToast("Video saved!"));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(3000, new File(downloads, "RapCity").listFiles()[0].length());

        // With a GUID the media server lacks, saving falls back to one DownloadManager request.
        postRap(other, "a-clip-the-media-server-lacks");
        RapPreviewActivity.start(dash, rap(other, me));
        RapPreviewActivity preview = next(RapPreviewActivity.class);
        click(preview, R.id.actionBtn);
        choose(0);
        DownloadManager manager = (DownloadManager) APP.getSystemService(Context.DOWNLOAD_SERVICE);
        await(() -> shadowOf(manager).getRequestCount() == 1);
        // The download goes on in the system's download manager: the screen is free again.
        assertFalse(SocialJobsTest.progress(preview));
        Cursor download = manager.query(new DownloadManager.Query());
        download.moveToFirst();
        long id = download.getLong(download.getColumnIndex(DownloadManager.COLUMN_ID));
        Uri saved = shadowOf(shadowOf(manager).getRequest(id)).getDestination();
        // The request's destination is directly inside the public Downloads folder.
        assertEquals(downloads, new File(saved.getPath()).getParentFile());
        shadowOf(APP).clearBroadcastIntents();
        // A failed download is announced too: nothing is saved, scanned or said.
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        APP.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
        // After the failed completion, the toast count stays at 1 (the earlier Video saved!), and
        // the one broadcast is the completion this test sent.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(ShadowToast.shownToastCount(), shadowOf(APP).getBroadcastIntents().size()));
        shadowOf(APP).clearBroadcastIntents();
        shadowOf(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        APP.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Success brings a second toast.
        await(() -> ShadowToast.shownToastCount() == 2);
        List<Intent> sent = shadowOf(APP).getBroadcastIntents();
        // Three broadcasts: the completion intent plus two more that each carry the saved file's
        // Uri as data.
        assertEquals(3, sent.size());
        for (Intent scan : sent.subList(1, 3)) {
            assertEquals(saved, scan.getData());
        }
    }
}
