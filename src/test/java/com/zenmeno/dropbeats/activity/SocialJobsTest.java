/*
 * Runs the social screens end to end under Robolectric against a live server whose base URL comes
 * from the system property dropbeats.server: comments on freestyles and battles, reports,
 * discussions, the add/remove/block dialog, user search, the followed-users list and other users'
 * profiles. Static helpers build fixtures on that server by uploading a video, posting freestyles,
 * battles, follows and comments, and reading back ids and state. Tests then sign in, open a screen
 * through a plain host activity, poll with await until views, toasts or started intents show the
 * result, and check the server again through detail and relation. Some tests seed shared state
 * before a screen opens, namely BattleRapApplication's user profile, UserManager's shared fields
 * and preferences, and toast checks reset ShadowToast between steps.
 */
package com.zenmeno.dropbeats.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.events.FFMPEGEvent;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.ui.OtherActivitiesView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SocialJobsTest extends AppTest {
    /**
     * R_ is the prefix for route scripts and C the prefix for the generic table scripts; both are
     * joined onto the paths passed to server.
     */
    static final String R_ = "battleapp/routesV2/", C = "battleapp/crudV2/";

    /** A video stored by the media server (MergeAudioFlow.php, multipart); its GUID. */
    static String video() throws Exception {
        // Builds a multipart form with the key field and a 64-byte zero-filled mp4 part; only the
        // GUID the server returns is used afterwards.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", "MERGE_SERVICE_KEY")
                .addFormDataPart("video", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64])).build();
        // The media server is called directly with its own client, not through server, and
        // try-with-resources closes the response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("dropbeats.server")
                + "MergeAudioFlow.php").post(body).build()).execute()) {
            // A reply that is not JSON or lacks VideoGUID throws, which fails whichever test is
            // building the fixture.
            return new JsonParser().parse(r.body().string()).getAsJsonObject().get("VideoGUID").getAsString();
        }
    }

    /** A freestyle that user posts; its id. */
    static String freestyle(String user) throws Exception {
        // Registers a freshly uploaded video as the user's freestyle, then takes the first
        // FreestylesMe entry of their own feed; for a new user with one freestyle that is the only
        // entry.
        server(user, R_ + "upload_video_freestyle.php", "battlename", user, "videoGUID", video());
        return first(server(user, R_ + "getMeFeed.php?battlename=" + user + "&viewingUser=" + user), "FreestylesMe").get("id").getAsString();
    }

    /** A battle that u1 challenged u2 to and u2 answered; its id. */
    static String battle(String u1, String u2) throws Exception {
        // u1 uploads the challenge naming u2, and the battle id is then read from the first
        // BattleInfo entry of u2's profile.
        server(u1, R_ + "uploadBattleRap.php", "battlename", u1, "otherUser", u2, "videoGUID", video());
        String id = first(profile(u2), "BattleInfo").get("battle_id").getAsString();
        // u2 answers with a second uploaded video, so the returned battle has both sides.
        server(u2, R_ + "respondBattleRap.php", "battlename", u2, "battleID", id, "videoGUID", video());
        return id;
    }

    /**
     * Fetches the profile as the user sees it, since userPK and viewingUser are both that user.
     */
    static JsonObject profile(String user) throws Exception {
        return server(user, R_ + "getArtistInfo.php?userPK=" + user + "&viewingUser=" + user);
    }

    /**
     * Gson maps the profile JSON onto FullProfileEntity so tests can seed the app's profile the
     * way the app holds it.
     */
    static FullProfileEntity fullProfile(String user) throws Exception {
        return new Gson().fromJson(profile(user), FullProfileEntity.class);
    }

    /**
     * The action is sent as given; every call in this class passes "Follow".
     */
    static void follow(String me, String other, String action) throws Exception {
        server(me, R_ + "follow.php", "battlename", me, "otherUser", other, "followAction", action);
    }

    /** me's relation to other on the server (homie_status). */
    static String relation(String me, String other) throws Exception {
        // Searches for other and reads homie_status of the first result; the values checked below
        // are Added, Removed, Blocked and Ignored, and fresh unique names keep the first result
        // the wanted user.
        return first(server(me, R_ + "search_users.php?battlename=" + me + "&searchQ=" + other), "SearchResult").get("homie_status").getAsString();
    }

    /**
     * Returns the VideoDetail object for id as seen by me; type is "freestyle" or "rapBattle", and
     * the object is JSON null once the video is deleted.
     */
    static JsonObject detail(String me, String type, String id) throws Exception {
        return server(me, R_ + "getVideoDetail.php?battlename=" + me + "&battleId=" + id + "&sourceType=" + type).getAsJsonObject("VideoDetail");
    }

    /**
     * source becomes the comment's source on the server, "freestyle" or "rapBattle" in these
     * tests.
     */
    static void comment(String user, String id, String text, String source) throws Exception {
        server(user, R_ + "postComment.php", "battlename", user, "battleID", id, "comment", text, "source", source);
    }

    /**
     * Throws IndexOutOfBoundsException on an empty array and NullPointerException when the named
     * list is absent.
     */
    static JsonObject first(JsonObject o, String list) {
        return o.getAsJsonArray(list).get(0).getAsJsonObject();
    }

    /**
     * Moves the main looper's clock forward and runs the tasks that fall due, for example
     * seconds(6) lets the comment screen's timed reload bring in a new comment.
     */
    static void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    /** A screen on view to start others from, as the app's screens do. */
    static Activity host() {
        // A bare Activity taken through setup to resumed, giving the screens' start methods a live
        // context.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Waits for an intent for c to be started, then turns that intent into a running activity of
     * class c.
     */
    static <T extends Activity> T opened(Class<T> c) throws Exception {
        return start(c, awaitStarted(c));
    }

    static CommentsActivity comments(String feedType, String id, String typeGUID) throws Exception {
        // The video URL is built with "x" as its id; the open screen is expected to replace it
        // with the real clip from the detail call, as the first test checks.
        CommentsActivity.start(host(), new UserWantsToReadCommentsEvent(
                BattleRapApplication.mUrlVideoTemplate.replace("{ID}", "x"), "", feedType, id, typeGUID));
        // A null typeGUID means no comment is marked.
        return opened(CommentsActivity.class);
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static int rows(Activity a, int id) {
        RecyclerView list = list(a, id);
        // Reports 0 until an adapter is set, so await can poll a list that has not loaded yet
        // without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(Activity a, int list, int i, int view) {
        // getChildAt only covers laid-out rows, so i must be a row that is on screen; otherwise
        // this throws NullPointerException.
        return list(a, list).getChildAt(i).findViewById(view);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps the link that covers the given word in a text view. */
    static void tapLink(TextView v, String word) {
        // Assumes the text was stored with spans; a plain String makes this cast throw
        // ClassCastException.
        Spanned s = (Spanned) v.getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            // Matches the exact text the span covers, such as "@name", and the first matching span
            // is clicked.
            if (s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString().equals(word)) {
                span.onClick(v);
                // Runs the main-thread work the click queued, such as a started activity or a
                // shown dialog.
                idle();
                return;
            }
        }
        // Reached only when no span covers exactly the given word.
        fail("no link " + word);
    }

    /** Picks an item of the latest dialog, an AppCompat list dialog or a framework one. */
    static void pick(int item) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The dialog class is checked at runtime; a dialog of any other type throws
        // ClassCastException here.
        ListView l = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getListView()
                : ((android.app.AlertDialog) d).getListView();
        // Passes item as both position and id, which matches adapters whose ids are their
        // positions.
        l.performItemClick(l.getChildAt(item), item, item);
        idle();
    }

    static void confirmSweetAlert() {
        // The button id comes from the SweetAlert library's resources, and idle runs the confirm
        // handler.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
    }

    static boolean progress(BaseActivity a) {
        // False when the screen has never made a progress dialog, so waiting for !progress works
        // before the first request.
        return a.mProgressDialog != null && a.mProgressDialog.isShowing();
    }

    // ---- comments on freestyles and battles

    @Test
    public void readsTheCommentsOfAFreestyleAndRefreshesThem() throws Exception {
        // Fixtures are made before signing in, so the screen loads a freestyle that already has
        // one comment.
        String owner = newUser(), other = newUser(), id = freestyle(owner);
        comment(other, id, "fire bars", "freestyle");
        signIn();
        CommentsActivity a = comments("freestyle", id, null);
        await(() -> rows(a, R.id.comment_list) == 1);
        assertEquals(owner, text(a.findViewById(R.id.user_name)));
        // The votes line joins counts and words without spaces.
        assertEquals("0Ups 0Downs", text(a.findViewById(R.id.votes)));
        // The video URL must come from the detail's freestyle_uri, not from the "x" the screen was
        // opened with.
        assertEquals(BattleRapApplication.mUrlVideoTemplate.replace("{ID}", detail(owner, "freestyle", id).get("freestyle_uri").getAsString()), a.mVideoUrl);
        assertEquals("fire bars", text(row(a, R.id.comment_list, 0, R.id.comment_text)));
        comment(other, id, "again", "freestyle");
        // The second comment is posted on the server only; it reaches the list through the
        // screen's timed reload.
        seconds(6);
        await(() -> rows(a, R.id.comment_list) == 2);
    }

    @Test
    public void aBattleOpenedFromAnAlertMarksTheNamedComment() throws Exception {
        String u1 = newUser(), u2 = newUser(), id = battle(u1, u2);
        // Six comments make the marked one a middle row, so marking and scrolling can be told
        // apart from the defaults.
        for (int i = 0; i < 6; i++) {
            comment(u2, id, "line " + i, "rapBattle");
        }
        // Takes the fifth comment's GUID (index 4) in server order, which the list is expected to
        // keep.
        String guid = server(u1, R_ + "get_comment_info.php?sourceType=rapBattle&battleId=" + id)
                .getAsJsonArray("Comments").get(4).getAsJsonObject().get("commentGUID").getAsString();
        signIn();
        CommentsActivity a = comments("rapBattle", id, guid);
        // Waits for laid-out children as well as the adapter count, since getChildAt below only
        // sees laid-out rows.
        await(() -> rows(a, R.id.comment_list) == 6 && list(a, R.id.comment_list).getChildCount() == 6);
        assertEquals(u1, text(a.findViewById(R.id.user1)));
        assertEquals(u2, text(a.findViewById(R.id.user2)));
        assertEquals("0", text(a.findViewById(R.id.user1Votes)));
        View marked = list(a, R.id.comment_list).getChildAt(4);
        // Only the named comment gets the black background, and the scroll view is moved so that
        // row sits at its top.
        assertEquals(a.getResources().getColor(R.color.black), ((ColorDrawable) marked.getBackground()).getColor());
        assertNull(list(a, R.id.comment_list).getChildAt(3).getBackground());
        assertEquals((int) marked.getY(), ((NestedScrollView) a.findViewById(R.id.comment_scroll_view)).getScrollY());
    }

    @Test
    public void aDeletedRapSaysSoAndCloses() throws Exception {
        String owner = newUser(), id = freestyle(owner);
        // The freestyle is deleted before the screen opens, so the screen's first load finds it
        // gone.
        server(owner, R_ + "deleteVideo.php", "battlename", owner, "id", id, "type", "freestyle");
        signIn();
        CommentsActivity a = comments("freestyle", id, null);
        await(a::isFinishing);
        assertTrue(ShadowToast.showedToast("This rap is gone. It has been deleted by the owner."));
    }

    @Test
    public void postingACommentReachesTheServerAndTheListButABlankOneSendsNothing() throws Exception {
        String id = freestyle(newUser()), me = signIn();
        CommentsActivity a = comments("freestyle", id, null);
        await(() -> !progress(a));
        // A whitespace-only comment is sent first; the single comment found on the server at the
        // end proves it sent nothing.
        type(a, R.id.user_comment_box, "   ");
        click(a, R.id.send);
        type(a, R.id.user_comment_box, "first!");
        click(a, R.id.send);
        // The box is cleared as soon as send is tapped, before the list has refreshed.
        assertEquals("", text(a.findViewById(R.id.user_comment_box)));
        await(() -> rows(a, R.id.comment_list) == 1);
        JsonObject c = server(me, R_ + "get_comment_info.php?sourceType=freestyle&battleId=" + id).getAsJsonArray("Comments").get(0).getAsJsonObject();
        assertEquals(me, c.get("comment_from").getAsString());
        assertEquals("first!", c.get("comment_message").getAsString());
        assertEquals(1, server(me, R_ + "get_comment_info.php?sourceType=freestyle&battleId=" + id).getAsJsonArray("Comments").size());
    }

    @Test
    public void tagsSuggestTheFollowedAndOpenTheirProfiles() throws Exception {
        String owner = newUser(), friend = newUser(), me = signIn(), id = freestyle(owner);
        follow(me, friend, "Follow");
        // Tag suggestions read the followed users from the app's stored profile, so it is set
        // before the screen opens.
        BattleRapApplication.setUserProfile(fullProfile(me)); // as the dashboard keeps it
        comment(owner, id, "shout out @" + friend, "freestyle");
        CommentsActivity a = comments("freestyle", id, null);
        // Four letters after @ are enough for the suggestion to appear.
        type(a, R.id.user_comment_box, "yo @" + friend.substring(0, 4));
        ArrayAdapter<?> tags = (ArrayAdapter<?>) ((android.widget.AutoCompleteTextView) a.findViewById(R.id.user_comment_box)).getAdapter();
        await(() -> tags.getCount() == 1);
        assertEquals("@" + friend, tags.getItem(0));

        await(() -> list(a, R.id.comment_list).getChildCount() == 1);
        tapLink((TextView) row(a, R.id.comment_list, 0, R.id.comment_text), "@" + friend);
        // Tapping the tag link opens the tagged user's profile, while tapping the commenter's
        // image opens the owner's.
        Intent profile = awaitStarted(OtherUserActivity.class);
        assertEquals(friend, profile.getStringExtra("battlename"));
        row(a, R.id.comment_list, 0, R.id.comment_image).performClick();
        assertEquals(owner, awaitStarted(OtherUserActivity.class).getStringExtra("battlename"));
    }

    @Test
    public void theProfileOfNobodySaysSoAndCloses() throws Exception {
        signIn();
        // A name no user has; the profile screen closes itself.
        OtherUserActivity.start(host(), null, "Nobody" + newBattleName(), "none");
        OtherUserActivity a = opened(OtherUserActivity.class);
        await(a::isFinishing);
        // A server that fails is no sign that the user does not exist.
        String other = newUser();
        // While the socket from routesDown stays open, an existing user's profile must keep
        // showing rather than close as if the user were missing.
        try (ServerSocket down = routesDown()) {
            OtherUserActivity.start(host(), null, other, "none");
            OtherUserActivity b = opened(OtherUserActivity.class);
            await(() -> "Follow".equals(text(b.findViewById(R.id.editBtn))));
            // Three more seconds let any delayed close happen before asserting the screen is still
            // open.
            seconds(3);
            assertFalse(b.isFinishing());
        }
    }

    @Test
    public void likesAndDislikesAFreestyleAndDeletesOnesOwn() throws Exception {
        // me gets a freestyle of their own so the delete entry can be tested on it.
        String owner = newUser(), id = freestyle(owner), me = signIn(), mine = freestyle(me);
        CommentsActivity a = comments("freestyle", id, null);
        await(() -> owner.equals(text(a.findViewById(R.id.user_name))));
        click(a, R.id.likeRapBtn);
        await(() -> "like".equals(detail(me, "freestyle", id).get("like_dislike").getAsString()));
        click(a, R.id.dislikeRapBtn);
        await(() -> "dislike".equals(detail(me, "freestyle", id).get("like_dislike").getAsString()));
        // Disliking after a like leaves likes at 0, so a dislike replaces the like instead of
        // adding beside it.
        assertEquals(0, detail(me, "freestyle", id).get("likes").getAsInt());
        click(a, R.id.shareRapBtn);
        // Item 0 of the share menu saves the video, which ends in the "Video saved!" toast.
        pick(0);
        await(() -> "Video saved!".equals(ShadowToast.getTextOfLatestToast()));

        CommentsActivity b = comments("freestyle", mine, null);
        await(() -> me.equals(text(b.findViewById(R.id.user_name))));
        click(b, R.id.shareRapBtn);
        // On one's own freestyle, item 1 deletes it once the SweetAlert prompt is confirmed; the
        // screen closes and the server detail becomes null.
        pick(1);
        confirmSweetAlert();
        assertTrue(b.isFinishing());
        await(() -> server(me, R_ + "getVideoDetail.php?battlename=" + me + "&battleId=" + mine + "&sourceType=freestyle").get("VideoDetail").isJsonNull());
    }

    @Test
    public void savingAFreestyleTheMediaServerLacksDownloadsTheOriginalToDownloads() throws Exception {
        String owner = newUser();
        // Registers a freestyle with a GUID the media server has no file for, so saving must take
        // the download path instead.
        server(owner, R_ + "upload_video_freestyle.php", "battlename", owner, "videoGUID", "a-clip-the-media-server-lacks");
        String id = first(server(owner, R_ + "getMeFeed.php?battlename=" + owner + "&viewingUser=" + owner), "FreestylesMe").get("id").getAsString();
        signIn();
        CommentsActivity a = comments("freestyle", id, null);
        await(() -> owner.equals(text(a.findViewById(R.id.user_name))));
        click(a, R.id.shareRapBtn);
        pick(0);
        DownloadManager manager = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download manager's shadow records the request, and its destination must lie in the
        // public Downloads folder with the progress dialog gone.
        await(() -> shadowOf(manager).getRequestCount() == 1);
        Uri saved = shadowOf(shadowOf(manager).getRequest(0)).getDestination();
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), new File(saved.getPath()).getParentFile());
        assertFalse(progress(a));
    }

    /**
     * EventBus subscriber that records the saved video's path from FFMPEGEvent and then checks the
     * media server for that file.
     */
    public static class Saved {
        public String path;

        @Subscribe
        public void on(FFMPEGEvent e) {
            // Runs on whichever thread posts the event, since @Subscribe uses the default posting
            // mode.
            path = e.mPathToVideo;
        }

        /** Whether the saved copy is gone from the media server's BATTLERAPS folder. */
        public boolean removed() throws Exception {
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("dropbeats.server") + "BATTLERAPS/" + path)
                    .build()).execute()) {
                // Only a 404 counts as removed; any other status returns false, so await keeps
                // polling.
                return r.code() == 404;
            }
        }
    }

    @Test
    public void likesVotesAndSavesABattle() throws Exception {
        String u1 = newUser(), u2 = newUser(), id = battle(u1, u2), me = signIn();
        CommentsActivity a = comments("rapBattle", id, null);
        await(() -> u1.equals(text(a.findViewById(R.id.user1))));
        click(a, R.id.likeBattleBtn);
        click(a, R.id.voteUser1);
        // Liking and voting for user1 must both reach the server before the save is tried.
        await(() -> detail(me, "rapBattle", id).get("likes").getAsInt() == 1 && detail(me, "rapBattle", id).get("vote1Count").getAsInt() == 1);

        Saved saved = new Saved();
        // Registered before the share tap so the event fired while saving is not missed.
        EventBus.getDefault().register(saved);
        click(a, R.id.shareBattleBtn);
        pick(0);
        // Waits for both the event and the hidden progress dialog before reading the toast.
        await(() -> saved.path != null && !progress(a));
        assertEquals("Video saved!", ShadowToast.getTextOfLatestToast());
        // The joined copy is removed from the media server once saved.
        await(saved::removed);
    }

    @Test
    public void aBattlePlaysByItselfWhenAutoPlayIsOn() throws Exception {
        String id = battle(newUser(), newUser());
        signIn();
        PrefUtils.setPreferencesAutoPlayVideos(true);
        // Every media source reports a 60000 ms duration and a 100 ms preparation delay, so the
        // players can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
        CommentsActivity a = comments("rapBattle", id, null);
        // mPlayWhenReady is read by reflection from a.mPlayer; it turns true when autoplay starts
        // the clip.
        await(() -> (boolean) ReflectionHelpers.getField(a.mPlayer, "mPlayWhenReady"));
    }

    @Test
    public void switchingClipsPutsThePlainThumbnailBack() throws Exception {
        String id = battle(newUser(), newUser());
        signIn();
        // Two distinct bitmaps let assertSame tell which thumbnail each play button shows.
        Bitmap t1 = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), t2 = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        UserManager.sharedManager().thumb1 = t1;
        UserManager.sharedManager().thumb2 = t2;
        CommentsActivity a = comments("rapBattle", id, null);
        // Playing clip 2 must put t1 back on play1, and playing clip 1 must put t2 back on play2.
        click(a, R.id.play2);
        assertSame(t1, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.play1)).getDrawable()).getBitmap());
        click(a, R.id.play1);
        assertSame(t2, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.play2)).getDrawable()).getBitmap());
    }

    // ---- reports

    @Test
    public void reportsAFreestyleABattleAndADiscussion() throws Exception {
        String owner = newUser(), f = freestyle(owner), b = battle(owner, newUser());
        signIn();
        CommentsActivity a = comments("freestyle", f, null);
        click(a, R.id.settings);
        // The report entry is item 0 in the freestyle menu and item 1 in the battle menu.
        pick(0);
        await(() -> "Your Report Has Been Submitted. Thank you.".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts stops the next await passing on the previous report's toast.
        ShadowToast.reset();
        CommentsActivity c = comments("rapBattle", b, null);
        click(c, R.id.settings);
        pick(1);
        await(() -> "Your Report Has Been Submitted. Thank you.".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        DiscussionCommentActivity d = discussion("41", null);
        click(d, R.id.settings);
        pick(0);
        await(() -> "Your Report Has Been Submitted. Thank you.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- discussions

    static DiscussionCommentActivity discussion(String id, String alertGUID) throws Exception {
        // The intent carries the discussion id, the alert GUID (null when no comment is to be
        // marked) and a fixed videoId, and is handed to the screen's start method.
        Intent intent = new Intent(host(), DiscussionCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("alertGUID", alertGUID);
        intent.putExtra("videoId", "abc");
        DiscussionCommentActivity.start(host(), intent);
        return opened(DiscussionCommentActivity.class);
    }

    static void discussionComment(String user, String id, String text, String guid) throws Exception {
        // Inserts a comment row through the table script; the JSON is built by string joining, so
        // text, names and GUID must not contain quotes, and battle_id goes in unquoted as a
        // number.
        server(user, C + "post.php?table=comments&returnId=0&isReg=false", "fields", "[{\"comment_source\":\"discussion\",\"comment_from\":\""
                + user + "\",\"comment_message\":\"" + text + "\",\"battle_id\":" + id + ",\"commentGUID\":\"" + guid + "\"}]");
    }

    static String discussionId() {
        // For a non-negative nanoTime the id runs from 100000 to 100099999; for example, nanoTime
        // 123456789012 gives 56789012 + 100000 = 56889012.
        return String.valueOf(100000 + System.nanoTime() % 100000000);
    }

    static TextView discussionText(DiscussionCommentActivity a, int i) {
        // Discussion comments are child views of comments_holder, not rows of a RecyclerView.
        return ((LinearLayout) a.findViewById(R.id.comments_holder)).getChildAt(i).findViewById(R.id.comment_text);
    }

    @Test
    public void readsAndPostsDiscussionCommentsAndChecksTaggedUsers() throws Exception {
        // ghost is never registered, so tapping its tag must report a missing user.
        String id = discussionId(), other = newUser(), tagged = newUser(), ghost = "Ghost" + newBattleName(), me = signIn();
        discussionComment(other, id, "hi", "g0");
        // The second comment tags me, which gives me the alert used below, plus a missing and an
        // existing user.
        discussionComment(other, id, "@" + me + " knows @" + ghost + " or @" + tagged, "g1");
        // The alert of the tag opens the discussion.
        Activity dashboard = host();
        // The alert view is shown in a host activity and fed me's first other-alert entity; its
        // button opens the discussion.
        OtherActivitiesView alert = new OtherActivitiesView(dashboard);
        dashboard.setContentView(alert);
        alert.setAlertEntity(fullProfile(me).getOtherAlertEntities().get(0));
        alert.findViewById(R.id.view_alert_button).performClick();
        DiscussionCommentActivity a = opened(DiscussionCommentActivity.class);
        LinearLayout holder = a.findViewById(R.id.comments_holder);
        await(() -> holder.getChildCount() == 2);
        // The comment named by the alert (index 1) gets the vlad_blue background, and the other
        // keeps none.
        assertEquals(a.getResources().getColor(R.color.vlad_blue), ((ColorDrawable) holder.getChildAt(1).getBackground()).getColor());
        assertNull(holder.getChildAt(0).getBackground());
        // The profile that tags need arrives on its own.
        await(() -> ((android.widget.AutoCompleteTextView) a.findViewById(R.id.user_comment_box)).getAdapter() != null);

        type(a, R.id.user_comment_box, "my take");
        click(a, R.id.send);
        await(() -> holder.getChildCount() == 3);
        assertEquals("my take", text(discussionText(a, 2)));
        assertEquals("", text(a.findViewById(R.id.user_comment_box)));

        // A missing tagged user gives a toast, while an existing one opens the friend dialog
        // fragment.
        tapLink(discussionText(a, 1), "@" + ghost);
        await(() -> "User does not exist".equals(ShadowToast.getTextOfLatestToast()));
        tapLink(discussionText(a, 1), "@" + tagged);
        await(() -> a.getSupportFragmentManager().findFragmentByTag("AddRemoveOrBlockFriendDialogFragment") != null);
    }

    // ---- the add/remove/block dialog

    /**
     * A button of the dialog once its window is attached, as when a user can see it: ButterKnife re-enables clicks
     * through a post on the clicked view, which a view never attached does not run, so an earlier tap would leave every
     * later click ignored.
     */
    static View dialogButton(BaseActivity a, int id) throws Exception {
        // Yields null until both the fragment and its dialog exist, so await can poll it safely.
        Callable<View> button = () -> {
            DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AddRemoveOrBlockFriendDialogFragment");
            return d == null || d.getDialog() == null ? null : d.getDialog().findViewById(id);
        };
        // Calls the lookup afresh on each poll, because the dialog can be replaced between taps.
        await(() -> button.call() != null && button.call().isAttachedToWindow());
        return button.call();
    }

    @Test
    public void theFriendDialogFollowsUnfollowsAndBlocks() throws Exception {
        String id = discussionId(), other = newUser();
        discussionComment(other, id, "hey @" + other, "g");
        String me = signIn();
        DiscussionCommentActivity a = discussion(id, null);
        // Also waits for the app profile, which the dialog's follow state depends on.
        await(() -> ((LinearLayout) a.findViewById(R.id.comments_holder)).getChildCount() == 1
                && BattleRapApplication.getUserProfile() != null);

        tapLink(discussionText(a, 0), "@" + other);
        View add = dialogButton(a, R.id.add_user);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Adding puts the user in the stored profile's opponents and sets the server relation to
        // Added.
        await(() -> BattleRapApplication.getUserProfile().getOpponentEntities().size() == 1 && !progress(a));
        assertEquals("Added", relation(me, other));

        tapLink(discussionText(a, 0), "@" + other);
        View remove = dialogButton(a, R.id.remove_user);
        // Once followed, the dialog's remove button reads "Unfollow".
        assertEquals("Unfollow", text(remove));
        remove.performClick();
        await(() -> BattleRapApplication.getUserProfile().getOpponentEntities().isEmpty() && !progress(a));
        assertEquals("Removed", relation(me, other));

        tapLink(discussionText(a, 0), "@" + other);
        dialogButton(a, R.id.block_user).performClick();
        await(() -> "Blocked".equals(relation(me, other)));

        // Made again by the system, as after a rotation, the dialog keeps its user.
        tapLink(discussionText(a, 0), "@" + other);
        // Waits until the dialog is attached, so its state exists when the activity's state is
        // saved.
        dialogButton(a, R.id.user_name);
        Bundle state = new Bundle();
        getInstrumentation().callActivityOnSaveInstanceState(a, state);
        // A new activity is built from the same intent and restored from the saved bundle, as the
        // system does after a rotation.
        DiscussionCommentActivity again = Robolectric.buildActivity(DiscussionCommentActivity.class, a.getIntent()).setup(state).get();
        assertEquals(other, text(dialogButton(again, R.id.user_name)));
    }

    // ---- find homies

    @Test
    public void findsUsersAndFollowsBlocksAndOpensThem() throws Exception {
        String other = newUser(), me = signIn();
        FindHomiesActivity.start(host());
        FindHomiesActivity a = opened(FindHomiesActivity.class);
        type(a, R.id.search_text_input, other);
        await(() -> list(a, R.id.user_list).getChildCount() == 1);
        assertEquals(other, text(row(a, R.id.user_list, 0, R.id.battle_name)));
        // Re-reads the label on each call, since the row is rebound after every change.
        Callable<String> button = () -> text(row(a, R.id.user_list, 0, R.id.add_user));
        assertEquals("Follow", button.call());

        row(a, R.id.user_list, 0, R.id.add_user).performClick();
        await(() -> "Folllowing".equals(button.call()));
        assertEquals("Added", relation(me, other));
        row(a, R.id.user_list, 0, R.id.add_user).performClick();
        await(() -> "Follow".equals(button.call()) && "Removed".equals(relation(me, other)));

        row(a, R.id.user_list, 0, R.id.block_user).performClick();
        await(() -> "Blocked".equals(button.call()));
        assertEquals("Blocked", relation(me, other));
        // Tapping add on a blocked user shows Follow again and leaves the server relation as
        // Ignored.
        row(a, R.id.user_list, 0, R.id.add_user).performClick();
        await(() -> "Follow".equals(button.call()) && !progress(a));
        assertEquals("Ignored", relation(me, other));

        row(a, R.id.user_list, 0, R.id.TapLayout).performClick();
        Intent profile = awaitStarted(OtherUserActivity.class);
        assertEquals(other, profile.getStringExtra("battlename"));
        // The opened profile is told the user is not followed.
        assertEquals("0", profile.getStringExtra("isFollowing"));
    }

    // ---- my homies

    @Test
    public void myHomiesFiltersOpensFollowsAndReloads() throws Exception {
        String a1 = newUser(), b1 = newUser(), c1 = newUser(), me = signIn();
        follow(me, a1, "Follow");
        follow(me, b1, "Follow");
        // The followed list is read from UserManager's stored profile, so it is set before the
        // screen opens.
        UserManager.sharedManager().fullProfileEntity = fullProfile(me);
        MyHomiesActivity.start(host(), false);
        MyHomiesActivity a = opened(MyHomiesActivity.class);
        await(() -> list(a, R.id.user_list).getChildCount() == 2);
        assertEquals("F O L L O W I N G", text(a.findViewById(R.id.textView2)));

        // A lower-cased part of the name taken from index 2 must still match, so the filter
        // ignores case and matches inside names.
        type(a, R.id.search_text_input, a1.substring(2).toLowerCase());
        await(() -> list(a, R.id.user_list).getChildCount() == 1);
        assertEquals(a1, text(row(a, R.id.user_list, 0, R.id.battle_name)));
        list(a, R.id.user_list).getChildAt(0).performClick();
        assertEquals(a1, awaitStarted(OtherUserActivity.class).getStringExtra("battlename"));

        // Tapping "Following" on a row unfollows that user on the server.
        assertEquals("Following", text(row(a, R.id.user_list, 0, R.id.followingBtn)));
        row(a, R.id.user_list, 0, R.id.followingBtn).performClick();
        await(() -> "Removed".equals(relation(me, a1)));
        // Clearing the filter brings back the full list before the reload.
        type(a, R.id.search_text_input, "");

        follow(me, c1, "Follow");
        SwipeRefreshLayout refresh = a.findViewById(R.id.refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // After the reload a1 is gone and c1 is added, giving two rows with c1 first.
        await(() -> rows(a, R.id.user_list) == 2 && !refresh.isRefreshing() && c1.equals(text(row(a, R.id.user_list, 0, R.id.battle_name))));
    }

    @Test
    public void myHomiesTakesTypingBeforeTheProfileHasCome() throws Exception {
        String a1 = newUser(), me = signIn();
        follow(me, a1, "Follow");
        MyHomiesActivity.start(host(), false);
        // Made with no turn of the main looper, which is where the profile's answer comes.
        MyHomiesActivity a = Robolectric.buildActivity(MyHomiesActivity.class, awaitStarted(MyHomiesActivity.class)).create().start().resume().get();
        type(a, R.id.search_text_input, a1.substring(2));
        await(() -> rows(a, R.id.user_list) == 1);
    }

    // ---- other users' profiles

    @Test
    public void anotherUsersProfileFollowsPagesOpensAndChallenges() throws Exception {
        String other = newUser(), follower = newUser(), me = signIn();
        follow(follower, other, "Follow");
        // Sets the about text through the table update script, keyed by battlename, with a tag and
        // a bare web address to turn into links.
        server(other, C + "update.php?table=users", "fields", "[{\"aboutMe\":\"ask @" + follower + " www.site.com/Mixes\"}]", "where", "{\"battlename\":\"" + other + "\"}");
        // 21 freestyles with made-up GUIDs; the first page shows 20 and scrolling must load the
        // 21st.
        for (int i = 0; i < 21; i++) {
            server(other, R_ + "upload_video_freestyle.php", "battlename", other, "videoGUID", "v" + i);
        }
        // The battle shows up under the second tab, which is checked below.
        String b = battle(other, follower);
        OtherUserActivity.start(host(), null, other, "none");
        OtherUserActivity a = opened(OtherUserActivity.class);
        await(() -> "1".equals(text(a.findViewById(R.id.followersCount))) && rows(a, R.id.rap_list) == 20);
        assertEquals(other, text(a.findViewById(R.id.username)));
        assertEquals("ask @" + follower + " www.site.com/Mixes", text(a.findViewById(R.id.about)));
        // A fake browser with an http filter is registered so the link's view intent resolves to
        // an activity.
        ComponentName browser = new ComponentName("org.browser", "org.browser.View");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        tapLink(a.findViewById(R.id.about), "www.site.com/Mixes");
        // The bare address is opened with an http scheme added.
        assertEquals("http://www.site.com/Mixes", shadowOf(a.getApplication()).getNextStartedActivity().getDataString());
        assertEquals("Follow", text(a.findViewById(R.id.editBtn)));

        click(a, R.id.editBtn);
        await(() -> "Added".equals(relation(me, other)));
        assertEquals("Unfollow", text(a.findViewById(R.id.editBtn)));

        NestedScrollView scroll = a.findViewById(R.id.nestedScrollView);
        // Scrolling to the bottom is what triggers loading the next page.
        scroll.scrollTo(0, 100000);
        await(() -> rows(a, R.id.rap_list) == 21);

        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(1).select();
        // The second tab lists battles, and the test's single battle is its only row.
        await(() -> list(a, R.id.rap_list).getChildCount() == 1);
        list(a, R.id.rap_list).getChildAt(0).performClick();
        Intent comments = awaitStarted(CommentsActivity.class);
        assertEquals("rapBattle", comments.getStringExtra("feedtype"));
        assertEquals(b, comments.getStringExtra("battleId"));

        // The battle button opens the dashboard and records in UserManager who is challenged and
        // that the challenge came from a profile.
        click(a, R.id.battleBtn);
        awaitStarted(DashboardActivity.class);
        assertEquals(other, UserManager.sharedManager().userToChallenge);
        assertTrue(UserManager.sharedManager().challengedFromProfile && UserManager.sharedManager().doubleTappingFromExternal);
    }
}
