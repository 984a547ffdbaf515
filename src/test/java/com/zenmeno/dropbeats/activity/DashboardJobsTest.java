/*
 * Exercises the dashboard: its three pages, the rap, battle and open-battle feeds with paging and
 * refresh, and the preview that plays clips and records views, likes, votes, saves and deletes. It
 * also covers the profile page with its own lists and alerts, and the intent extras that route to
 * other screens. Static helpers build server content directly through its routes: clips on the
 * media server, raps, challenges, finished battles and follows. Other helpers find list cells by
 * item id, lay them out by scrolling, and tap, double-tap or pull them. Shadow media players are
 * collected as they are created so that the order of clips played can be checked.
 */
package com.zenmeno.dropbeats.activity;

import android.app.DownloadManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.dropbeats.AppTest;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.BaseFreeStyleEntity;
import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.fragment.ActivityFragment;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.tools.UniversalAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardJobsTest extends AppTest {

    /**
     * Path prefix of the route scripts; each call appends a script name.
     */
    static final String ROUTES = "battleapp/routesV2/";
    /**
     * Each shadow media player created during a test, in creation order, filled by the create
     * listener set before every test.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void freshDashboard() {
        // Every data source reports a 500 ms clip with no preparation delay, so clips end quickly
        // and the preview moves on to its next clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** A clip stored on the media server (MergeAudioFlow keeps the upload as it is): its GUID. */
    static String clip() throws Exception {
        // The multipart form sends the key field and 64 zero bytes as an mp4 file; the answer's
        // VideoGUID names the stored clip.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", "MERGE_SERVICE_KEY")
                .addFormDataPart("video", "take.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[64])).build();
        // The server address comes from the dropbeats.server system property, and
        // try-with-resources closes the OkHttp response.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("dropbeats.server") + "MergeAudioFlow.php")
                .post(body).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject().get("VideoGUID").getAsString();
        }
    }

    /** A freestyle posted by user: its id and freestyle_uri. */
    static JsonObject rap(String user) throws Exception {
        // Uploads a freestyle with a new clip, then takes the first entry of the user's own feed
        // as the one just posted.
        server(user, ROUTES + "upload_video_freestyle.php", "battlename", user, "videoGUID", clip());
        return server(user, ROUTES + "getMeFeed.php", "battlename", user, "viewingUser", user).getAsJsonArray("FreestylesMe").get(0).getAsJsonObject();
    }

    /** user1 challenges user2 (an open battle when user2 is ""): the battle's id. */
    static String challenge(String user1, String user2) throws Exception {
        // For an open battle the id comes from the first entry of user1's open feed; for a
        // directed one, from the first entry of user2's BattleInfo.
        server(user1, ROUTES + "uploadBattleRap.php", "battlename", user1, "otherUser", user2, "videoGUID", clip(), "instrumental", "beat1");
        JsonObject open = server(user1, ROUTES + "getBattleRapFeedMeOpen.php", "battlename", user1);
        return user2.isEmpty() ? open.getAsJsonArray("BattleRapsOpen").get(0).getAsJsonObject().get("id").getAsString()
                : server(user2, ROUTES + "getArtistInfo.php", "userPK", user2, "viewingUser", user2).getAsJsonArray("BattleInfo").get(0)
                .getAsJsonObject().get("battle_id").getAsString();
    }

    /** A finished battle between user1 and user2: its id. */
    static String battle(String user1, String user2) throws Exception {
        String id = challenge(user1, user2);
        // user2 answers with a clip of their own, which completes the battle.
        server(user2, ROUTES + "respondBattleRap.php", "battlename", user2, "battleID", id, "videoGUID", clip());
        return id;
    }

    /** The item with this id in a feed as the server gives it to user. */
    static JsonObject onServer(String user, String feed, String list, String id) throws Exception {
        // Scans the whole list and returns null when no item has that id, which lets tests await a
        // deletion.
        for (JsonElement item : server(user, ROUTES + feed + ".php", "battlename", user).getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Waits for the user profile and the three feeds that the feed page holds, so tests can read
     * them without null checks.
     */
    static DashboardActivity dashboard(Intent intent) throws Exception {
        DashboardActivity d = start(DashboardActivity.class, intent);
        await(() -> BattleRapApplication.hasUserProfile() && d.mTab2.mRapperFeed != null && d.mTab2.mRapBattlesPublic != null
                && d.mTab2.mOpenBattles != null);
        return d;
    }

    /** The dashboard swiped to a page: 0 the profile, 2 the feed. */
    static DashboardActivity dashboard(int page) throws Exception {
        // The dashboard opens on page 1, so the pager is moved and the looper drained before the
        // page is used.
        DashboardActivity d = dashboard(intent());
        d.mViewPager.setCurrentItem(page);
        idle();
        return d;
    }

    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class);
    }

    /**
     * Items of the three entity types are matched by id; anything else, such as a section header
     * string, matches nothing, and -1 means the item is not loaded.
     */
    static int indexOf(RecyclerView list, String id) {
        UniversalAdapter<?> adapter = (UniversalAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object o = adapter.getItemAt(i);
            String oid = o instanceof BaseFreeStyleEntity ? ((BaseFreeStyleEntity) o).getId() : o instanceof BattleRapEntityV2
                    ? ((BattleRapEntityV2) o).getId() : o instanceof OpenBattleV2Entity ? ((OpenBattleV2Entity) o).getId() : null;
            if (id.equals(oid)) {
                return i;
            }
        }
        return -1;
    }

    /** The list's cell of the item with this id, laid out (null when the list has no such item). */
    static View cell(RecyclerView list, String id) {
        return shown(list, indexOf(list, id));
    }

    /**
     * Scrolls to the position and idles up to five times for the list to bind a holder there;
     * returns null for a negative position or when no holder appears.
     */
    static View shown(RecyclerView list, int position) {
        if (position < 0) {
            return null;
        }
        list.scrollToPosition(position);
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 5 && holder == null; i++) {
            idle();
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /** Taps a cell and lets the preview grow in and start its clip. */
    static void open(View cell) {
        // Robolectric draws no frames, so after the click each of eight rounds idles the looper
        // and advances any running grow animation on rapView and battleView by hand.
        cell.performClick();
        View screen = cell.getRootView();
        for (int i = 0; i < 8; i++) {
            idle();
            // The frames a device draws: they run the preview's grow animation, whose end starts the clip.
            for (int id : new int[]{R.id.rapView, R.id.battleView}) {
                Animation grow = screen.findViewById(id).getAnimation();
                if (grow != null && !grow.hasEnded()) {
                    grow.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
            }
        }
    }

    static void doubleTap(View view) {
        // Two down-up pairs at the same point, 100 ms apart, with each up 10 ms after its down,
        // form a double tap.
        long t = SystemClock.uptimeMillis();
        for (long down : new long[]{t, t + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        idle();
    }

    /**
     * Null when the list has no item with that id, so it can be awaited until a refresh brings the
     * item.
     */
    static String text(RecyclerView list, String id, int textId) {
        View cell = cell(list, id);
        return cell == null ? null : text(cell, textId);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses confirm in the latest dialog, which the delete and reject actions show.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
    }

    /**
     * Calls the refresh listener read from SwipeRefreshLayout's private mListener field, since no
     * swipe gesture is simulated.
     */
    static void pull(SwipeRefreshLayout refresh) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    /**
     * Ten strong downward flings, each followed by ten idles, take the list to its end and let its
     * end-of-list loading run.
     */
    static void flingToEnd(RecyclerView list) {
        for (int i = 0; i < 10; i++) {
            list.fling(0, 20000);
            for (int j = 0; j < 10; j++) {
                idle();
            }
        }
    }

    static RecyclerView list(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** The order in which the preview's player started new clips, 1 and 2 standing for the URLs. */
    List<Integer> clipsPlayed(String url1, String url2, int millis) {
        // Runs millis / 50 rounds, each idling the looper once (1600 gives 32), and appends 1, 2
        // or 0 whenever a player other than the last one seen is started; a player that keeps
        // playing is not counted again.
        List<Integer> order = new ArrayList<>();
        ShadowMediaPlayer current = null;
        for (int t = 0; t < millis; t += 50) {
            idle();
            for (ShadowMediaPlayer p : new ArrayList<>(players)) {
                if (p != current && p.getState() == ShadowMediaPlayer.State.STARTED) {
                    current = p;
                    order.add(p.getDataSource().equals(DataSource.toDataSource(url1)) ? 1
                            : p.getDataSource().equals(DataSource.toDataSource(url2)) ? 2 : 0);
                }
            }
        }
        return order;
    }

    static String video(String uri) {
        // Puts the stored id into the application's video URL template, giving the URL a player is
        // handed.
        return BattleRapApplication.mUrlVideoTemplate.replace("{ID}", uri);
    }

    @Test
    public void theAppOpensTheDashboardOnTheCameraAndLoadsProfileAndFeeds() throws Exception {
        String me = signIn();
        // The about text is written on the server so the profile page can be checked against it.
        server(me, "battleapp/crudV2/update.php?table=users", "fields", "[{\"aboutMe\":\"Straight bars\"}]", "where", "{\"battlename\":\"" + me + "\"}");
        String rap = rap(newUser()).get("id").getAsString();
        Robolectric.buildActivity(LandingActivity.class).setup();
        DashboardActivity d = dashboard(awaitStarted(DashboardActivity.class));

        // Page 1 is where the dashboard opens; page 0 is the profile fragment mTab3 and page 2 the
        // feed fragment mTab2.
        assertEquals(1, d.mViewPager.getCurrentItem());
        assertEquals(d.mTab3, d.mViewPager.getAdapter().instantiateItem(d.mViewPager, 0));
        assertEquals(d.mTab2, d.mViewPager.getAdapter().instantiateItem(d.mViewPager, 2));
        assertEquals("Straight bars", text(d.mTab3.getView(), R.id.about));
        assertTrue(indexOf(list(d.mTab2, R.id.rap_list), rap) > 0);
    }

    @Test
    public void theRapFeedShowsPopularAndNewRefreshesAndLoadsTheNextPage() throws Exception {
        signIn();
        String other = newUser();
        String oldest = rap(other).get("id").getAsString();
        // Twenty newer raps push the oldest one out of the first page.
        for (int i = 0; i < 20; i++) {
            rap(other);
        }
        DashboardActivity d = dashboard(2);
        RecyclerView list = list(d.mTab2, R.id.rap_list);
        UniversalAdapter<?> adapter = (UniversalAdapter<?>) list.getAdapter();
        assertEquals("P O P U L A R", adapter.getItemAt(1));
        // The NEW header follows the popular items: with POPULAR at index 1, it sits at 2 plus the
        // popular count plus 2, so at index 7 when three raps are popular.
        assertEquals("N E W", adapter.getItemAt(2 + d.mTab2.mRapperFeed.getPopular().size() + 2));
        assertEquals(-1, indexOf(list, oldest));

        // Flinging to the end loads the next page, which holds the oldest rap.
        flingToEnd(list);
        await(() -> indexOf(list, oldest) > 0);

        String newest = rap(other).get("id").getAsString();
        pull(d.mTab2.mRefresh);
        // A refresh brings the newest rap and drops the second page, so the oldest one is gone
        // again.
        await(() -> indexOf(list, newest) > 0 && indexOf(list, oldest) == -1);
    }

    @Test
    public void theBattleFeedLoadsTheNextPage() throws Exception {
        String me = signIn();
        String other = newUser();
        String oldest = battle(other, me);
        for (int i = 0; i < 20; i++) {
            battle(other, me);
        }
        DashboardActivity d = dashboard(2);
        // Tab 1 shows battles in the same rap_list view.
        d.mTab2.mTabs.getTabAt(1).select();
        idle();
        RecyclerView list = list(d.mTab2, R.id.rap_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertEquals(-1, indexOf(list, oldest));

        flingToEnd(list);
        await(() -> indexOf(list, oldest) >= 0);
    }

    @Test
    public void theFriendsFiltersLoadTheirNextPage() throws Exception {
        String me = signIn();
        String homie = newUser();
        follow(me, homie);
        String oldest = rap(homie).get("id").getAsString();
        for (int i = 0; i < 20; i++) {
            rap(homie);
            battle(homie, me);
        }
        DashboardActivity d = dashboard(2);
        RecyclerView list = list(d.mTab2, R.id.rap_list);
        // Filter state 1 is the friends filter; updateFeedUi reloads the list with it.
        d.mTab2.mFilterState = 1;
        d.mTab2.updateFeedUi();
        await(() -> d.mTab2.mFriendFeed != null && indexOf(list, oldest) == -1 && list.getAdapter().getItemCount() > 0);
        flingToEnd(list);
        await(() -> indexOf(list, oldest) >= 0);

        // The battles tab under the friends filter, before its feed has come.
        d.mTab2.mFilterState = 0;
        d.mTab2.mTabs.getTabAt(1).select();
        idle();
        // Switching to friends only after the tab change makes the fling meet a friends battle
        // feed that has not loaded, and the list must still show items.
        d.mTab2.mFilterState = 1;
        flingToEnd(list);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void openBattlesShowTheirCountRefreshAndLoadTheNextPage() throws Exception {
        signIn();
        String other = newUser();
        String oldest = challenge(other, "");
        for (int i = 0; i < 20; i++) {
            challenge(other, "");
        }
        DashboardActivity d = dashboard(2);
        d.mTab2.mTabs.getTabAt(2).select();
        idle();
        RecyclerView list = list(d.mTab2, R.id.open_list);
        TextView count = d.mTab2.getView().findViewById(R.id.openCount);
        // The count label shows how many open battles the list holds.
        assertEquals(String.valueOf(list.getAdapter().getItemCount()), count.getText().toString());
        assertEquals(-1, indexOf(list, oldest));

        // Flings at the end while the next page is on its way ask for it once.
        BattleRapService service = ReflectionHelpers.getField(d.mTab2, "mBattleRapService");
        List<Long> asked = new ArrayList<>();
        CountDownLatch answer = new CountDownLatch(1);
        // The service field is replaced by a proxy that passes every call through, except that
        // getBattleRapFeedOpen has its second argument recorded and its Call wrapped so that
        // execute blocks until the latch is released.
        ReflectionHelpers.setField(d.mTab2, "mBattleRapService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BattleRapService.class}, (p, method, args) -> {
                    Object call = method.invoke(service, args);
                    if (!method.getName().equals("getBattleRapFeedOpen")) {
                        return call;
                    }
                    asked.add((Long) args[1]);
                    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Call.class}, (c, m, a) -> {
                        if (m.getName().equals("execute")) {
                            answer.await();
                        }
                        return m.invoke(call, a);
                    });
                }));
        // Three rounds of scrolling back and flinging reach the end three times while the first
        // request is still held.
        for (int i = 0; i < 3; i++) {
            list.scrollBy(0, -500);
            flingToEnd(list);
        }
        assertEquals(1, asked.size());
        // Releasing the latch lets the held page arrive; the count must then match the longer
        // list.
        answer.countDown();
        await(() -> indexOf(list, oldest) >= 0);
        assertEquals(String.valueOf(list.getAdapter().getItemCount()), count.getText().toString());

        // Waits until the page load has fully ended before refreshing.
        await(() -> !d.mTab2.mIsLoadingOpenRaps);
        String newest = challenge(other, "");
        pull(d.mTab2.getView().findViewById(R.id.refreshOpenBattles));
        // After a refresh the newest open battle comes first.
        await(() -> indexOf(list, newest) == 0);
    }

    @Test
    public void previewsPlayTheirClipsAndRecordAView() throws Exception {
        String me = signIn();
        String other = newUser();
        JsonObject rap = rap(other);
        String battle = battle(other, me);
        String open = challenge(other, "");
        DashboardActivity d = dashboard(2);
        View feed = d.mTab2.getView();

        open(cell(list(d.mTab2, R.id.rap_list), rap.get("id").getAsString()));
        // The freestyle's clip starts again once it ends, so its URL appears as the first two
        // starts.
        assertEquals(Arrays.asList(1, 1), clipsPlayed(video(rap.get("freestyle_uri").getAsString()), "", 1600).subList(0, 2));
        assertEquals(other, text(feed.findViewById(R.id.rapView), R.id.user_name));
        d.onBackPressed();
        pull(d.mTab2.mRefresh);
        // After leaving the preview and refreshing, the list shows the one view it recorded.
        await(() -> "1".equals(text(list(d.mTab2, R.id.rap_list), rap.get("id").getAsString(), R.id.view_count)));

        d.mTab2.mTabs.getTabAt(1).select();
        idle();
        open(cell(list(d.mTab2, R.id.rap_list), battle));
        // Reads the battle's entity to get both of its video paths.
        BattleRapEntityV2 b = (BattleRapEntityV2) d.mTab2.mRapBattlesPublic.getBattleRaps().get(indexOf(list(d.mTab2, R.id.rap_list), battle));
        // A battle alternates its two clips, user 1 then user 2 and again, within 2500 ms.
        assertEquals(Arrays.asList(1, 2, 1, 2), clipsPlayed(video(b.getUser1VideoPath()), video(b.getUser2VideoPath()), 2500).subList(0, 4));
        d.onBackPressed();
        assertEquals("1", onServer(me, "getBattleRapFeed", "BattleRaps", battle).get("views").getAsString());

        d.mTab2.mTabs.getTabAt(2).select();
        idle();
        open(cell(list(d.mTab2, R.id.open_list), open));
        // An open battle plays only user 1's clip, and its preview asks for a double tap to
        // respond.
        assertEquals(1, (int) clipsPlayed(video(d.mTab2.mOpenBattles.getBattleRaps().get(0).getUser1VideoPath()), "", 300).get(0));
        assertEquals("Double tap to RESPOND", text(feed, R.id.tapLabel));
        // The view is checked directly in the views table through stored(...).
        await(() -> "1".equals(stored("SELECT COUNT(*) FROM views WHERE battlename='" + me + "' AND upload_id='" + open + "'")));
    }

    @Test
    public void likesDislikesAndVotesReachTheServerAndShowOnTheNextLoad() throws Exception {
        String me = signIn();
        String other = newUser();
        String rap = rap(other).get("id").getAsString();
        String battle = battle(other, me);
        DashboardActivity d = dashboard(2);
        View feed = d.mTab2.getView();

        open(cell(list(d.mTab2, R.id.rap_list), rap));
        clickIn(feed, R.id.likeRapBtn);
        // Liking and then disliking leaves dislike on the server, and the refreshed list reads 0
        // likes and 1 dislike, so the dislike replaces the like instead of adding to it.
        await(() -> "like".equals(onServer(me, "getHomeFeed", "Freestyles", rap).get("Already_liked_disliked").getAsString()));
        clickIn(feed, R.id.dislikeRapBtn);
        await(() -> "dislike".equals(onServer(me, "getHomeFeed", "Freestyles", rap).get("Already_liked_disliked").getAsString()));
        d.onBackPressed();
        pull(d.mTab2.mRefresh);
        await(() -> "0 Likes 1 Dislike".equals(text(list(d.mTab2, R.id.rap_list), rap, R.id.votes)));

        d.mTab2.mTabs.getTabAt(1).select();
        idle();
        open(cell(list(d.mTab2, R.id.rap_list), battle));
        clickIn(feed, R.id.likeBattleBtn);
        // A vote for user 2 followed by one for user 1 leaves a single vote, for user 1, who is
        // other since other made the challenge; the list then shows 1 and 0 votes.
        clickIn(feed, R.id.voteUser2);
        clickIn(feed, R.id.voteUser1);
        await(() -> {
            JsonObject b = onServer(me, "getBattleRapFeed", "BattleRaps", battle);
            return "1".equals(b.get("likes").getAsString()) && other.equals(b.get("userVoteTo").getAsString());
        });
        d.onBackPressed();
        pull(d.mTab2.mRefresh);
        await(() -> "1 Votes".equals(text(list(d.mTab2, R.id.rap_list), battle, R.id.vote1))
                && "0 Votes".equals(text(list(d.mTab2, R.id.rap_list), battle, R.id.vote2)));
    }

    @Test
    public void aPreviewSavesTheVideoAndTheOwnerDeletesIt() throws Exception {
        String me = signIn();
        String mine = rap(me).get("id").getAsString();
        String theirs = rap(newUser()).get("id").getAsString();
        DashboardActivity d = dashboard(2);
        View feed = d.mTab2.getView();
        // Saved videos go into a RapCity folder under the public Downloads directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "RapCity");

        open(cell(list(d.mTab2, R.id.rap_list), theirs));
        clickIn(feed, R.id.shareRapBtn);
        // Another user's rap offers two menu items.
        assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        d.onBackPressed();

        open(cell(list(d.mTab2, R.id.rap_list), mine));
        clickIn(feed, R.id.shareRapBtn);
        // Item 0 saves the video, after which the folder holds one file.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "Video saved!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, saved.list().length);

        clickIn(feed, R.id.shareRapBtn);
        // Item 1 deletes after confirmation: the rap leaves the local feed at once and the
        // server's own feed later.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirm();
        assertTrue(d.mTab2.mRapperFeed.getFreestyles().stream().noneMatch(f -> f.getId().equals(mine)));
        await(() -> server(me, ROUTES + "getMeFeed.php", "battlename", me, "viewingUser", me).getAsJsonArray("FreestylesMe").size() == 0);

        // A clip the media server cannot copy is downloaded as it is, into the public Downloads folder.
        server(me, ROUTES + "upload_video_freestyle.php", "battlename", me, "videoGUID", "gone");
        // The refresh brings the new rap into the list; its id is then read from the server.
        pull(d.mTab2.mRefresh);
        String gone = server(me, ROUTES + "getMeFeed.php", "battlename", me, "viewingUser", me).getAsJsonArray("FreestylesMe").get(0).getAsJsonObject().get("id").getAsString();
        await(() -> indexOf(list(d.mTab2, R.id.rap_list), gone) > 0);
        open(cell(list(d.mTab2, R.id.rap_list), gone));
        clickIn(feed, R.id.shareRapBtn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        DownloadManager downloads = (DownloadManager) d.getSystemService(Context.DOWNLOAD_SERVICE);
        // Instead of a saved file, exactly one DownloadManager request is queued, for the clip's
        // video URL, into the Downloads directory.
        await(() -> shadowOf(downloads).getRequestCount() == 1);
        assertFalse(SocialJobsTest.progress(d));
        assertEquals(video("gone"), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(saved.getParentFile(), new File(shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath()).getParentFile());
    }

    @Test
    public void aBattleSavedFromTheFeedIsJoinedOnTheMediaServerWhichThenDropsItsCopy() throws Exception {
        String me = signIn();
        String id = battle(newUser(), newUser());
        String mine = battle(newUser(), me);
        DashboardActivity d = dashboard(2);
        d.mTab2.mTabs.getTabAt(1).select();
        idle();
        // SocialJobsTest.Saved is registered on the EventBus, and the test waits for its removed()
        // to report true.
        SocialJobsTest.Saved saved = new SocialJobsTest.Saved();
        EventBus.getDefault().register(saved);
        open(cell(list(d.mTab2, R.id.rap_list), id));
        clickIn(d.mTab2.getView(), R.id.shareBattleBtn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "Video saved!".equals(ShadowToast.getTextOfLatestToast()));
        await(saved::removed);
        d.onBackPressed();

        // The owner's menu: Delete deletes.
        open(cell(list(d.mTab2, R.id.rap_list), mine));
        clickIn(d.mTab2.getView(), R.id.shareBattleBtn);
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The owner's menu is searched for the Delete label, so the item's position does not
        // matter.
        menu.clickOnItem(Arrays.asList(menu.getItems()).indexOf("Delete"));
        confirm();
        await(() -> onServer(me, "getBattleRapFeed", "BattleRaps", mine) == null);
    }

    @Test
    public void theActivityListComesBackFromTheBackStack() throws Exception {
        signIn();
        DashboardActivity d = dashboard(intent());
        ActivityFragment activities = new ActivityFragment();
        // commitNow places the activity fragment at once; replacing it on the back stack and
        // popping must bring its view back.
        d.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, activities).commitNow();
        d.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        d.getSupportFragmentManager().executePendingTransactions();
        d.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(activities.getView() != null);
    }

    static void follow(String user, String other) throws Exception {
        server(user, ROUTES + "follow.php", "battlename", user, "otherUser", other, "followAction", "Follow");
    }

    static JsonObject profile(String me) throws Exception {
        return server(me, ROUTES + "getArtistInfo.php", "userPK", me, "viewingUser", me);
    }

    /** The alert list as shown: header texts and the names on the rows. */
    static List<String> rows(RecyclerView list) {
        // Lays out each row in turn: header rows give their header text, the others their
        // battle_name text, and a row that cannot be laid out gives null.
        idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = shown(list, i);
            rows.add(row == null ? null : text(row, row.findViewById(R.id.header) != null ? R.id.header : R.id.battle_name));
        }
        return rows;
    }

    static RecyclerView alerts(DashboardActivity d) {
        // Tab 1 of the profile's pageTabs shows the alerts container, whose list is activity_list.
        d.mTab3.pageTabs.getTabAt(1).select();
        idle();
        assertEquals(View.VISIBLE, d.mTab3.getView().findViewById(R.id.alertContainer).getVisibility());
        return list(d.mTab3, R.id.activity_list);
    }

    @Test
    public void theProfileTabShowsTheServersProfileSavesEditsAndOpensItsScreens() throws Exception {
        String me = signIn();
        String fan = newUser();
        // The about text, years and profile_uri are written on the server directly, with
        // profile_uri set to a new clip's GUID.
        server(me, "battleapp/crudV2/update.php?table=users", "fields", "[{\"aboutMe\":\"Bars\",\"years\":\"5 years\",\"profile_uri\":\""
                + clip() + "\"}]", "where", "{\"battlename\":\"" + me + "\"}");
        String rap = rap(me).get("id").getAsString();
        String battle = battle(fan, me);
        follow(fan, me);
        follow(me, newUser());
        // A view by the fan, posted straight into the views table, gives the profile a play total
        // of 1.
        server(fan, "battleapp/crudV2/post.php?table=views", "fields", "[{\"battlename\":\"" + fan + "\",\"upload_id\":\"" + rap + "\",\"type\":\"f\",\"viewTo\":\"" + me + "\"}]");
        DashboardActivity d = dashboard(0);
        View profile = d.mTab3.getView();

        // Each counter reads 1: one play, rap, battle, follower and following.
        assertEquals(Arrays.asList(me, "Bars", "5 years", "1", "1", "1", "1", "1"), Arrays.asList(text(profile, R.id.username), text(profile, R.id.about),
                text(profile, R.id.artistFor), text(profile, R.id.playTotal), text(profile, R.id.rapTotal), text(profile, R.id.battleTotal),
                text(profile, R.id.followersCount), text(profile, R.id.followingCount)));
        await(() -> ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profilePic)).getDrawable())
                .getBitmap().getWidth() == 200);
        RecyclerView own = list(d.mTab3, R.id.rap_list);
        await(() -> indexOf(own, rap) == 0);
        d.mTab3.mTabs.getTabAt(1).select();
        await(() -> indexOf(own, battle) == 0);

        clickIn(profile, R.id.editBtn);
        type(d, R.id.aboutMeEdit, "New bars");
        type(d, R.id.artistForEdit, "6 years");
        clickIn(profile, R.id.doneEditing);
        // Saving shows the new years and closes the progress dialog, and the server then holds
        // both edits.
        await(() -> "6 years".equals(text(profile, R.id.artistFor)) && !d.mProgressDialog.isShowing());
        assertEquals("New bars", profile(me).getAsJsonObject("ProfileInfo").get("aboutMe").getAsString());
        assertEquals("6 years", profile(me).getAsJsonObject("ProfileInfo").get("years").getAsString());

        clickIn(profile, R.id.followersCount);
        assertTrue(awaitStarted(MyHomiesActivity.class).getBooleanExtra("viewingFollowers", false));
        // Opening followers also loads them into UserManager's shared profile, with the fan as the
        // first entry.
        assertEquals(fan, UserManager.sharedManager().fullProfileEntity.getOpponentFollowersEntities().get(0).getUserOpponent());
        clickIn(profile, R.id.followingLabel);
        assertEquals(false, awaitStarted(MyHomiesActivity.class).getBooleanExtra("viewingFollowers", true));
        clickIn(profile, R.id.settingsBtn);
        awaitStarted(AccountSettingsActivity.class);
        clickIn(profile, R.id.goToAddFriends);
        awaitStarted(FindHomiesActivity.class);
        clickIn(profile, R.id.profilePic);
        awaitStarted(ColorSelectionActivity.class);
    }

    @Test
    public void ownRapsOpenFromTheProfileAndAreDeletedThere() throws Exception {
        String me = signIn();
        String rap = rap(me).get("id").getAsString();
        DashboardActivity d = dashboard(0);
        RecyclerView own = list(d.mTab3, R.id.rap_list);
        await(() -> indexOf(own, rap) == 0);

        open(cell(own, rap));
        View feed = d.mTab2.getView();
        // Opening an own rap from the profile moves the pager to the feed page.
        assertEquals(2, d.mViewPager.getCurrentItem());
        assertEquals(me, text(feed.findViewById(R.id.rapView), R.id.user_name));
        doubleTap(d.mTab2.videoHolder);
        // A double tap on one's own rap is refused with a toast.
        assertEquals("Oops! Can't battle yourself!", ShadowToast.getTextOfLatestToast());
        clickIn(feed, R.id.shareRapBtn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        confirm();
        // Deleting returns to the profile page and takes the rap out of the own list at once; the
        // server's count follows later.
        assertEquals(0, d.mViewPager.getCurrentItem());
        assertEquals(-1, indexOf(own, rap));
        await(() -> profile(me).getAsJsonObject("ProfileInfo").get("rap_count").getAsInt() == 0);
    }

    @Test
    public void alertsListChallengesFollowersAndOtherActivityInSectionsWithTheirCount() throws Exception {
        String me = signIn();
        String other = newUser();
        challenge(other, me);
        follow(other, me);
        String rap = rap(me).get("id").getAsString();
        server(other, ROUTES + "likeRap.php", "battlename", other, "battleID", rap, "like_dislike", "like");
        DashboardActivity d = dashboard(0);
        RecyclerView list = alerts(d);
        TextView count = d.mTab3.getView().findViewById(R.id.alertCount);

        // Three sections each show a header with its count; the challenge, the follow and the like
        // each make one row.
        assertEquals(Arrays.asList("B A T T L E S   1", other, "A D D S   1", other, "O T H E R S   1", other), rows(list));
        assertEquals("2", count.getText().toString());
        // Tapping the battles header collapses it and hides its one row, and tapping it again
        // brings back all six rows.
        shown(list, 0).performClick();
        assertEquals(Arrays.asList("B A T T L E S   1", "A D D S   1", other, "O T H E R S   1", other), rows(list));
        shown(list, 0).performClick();
        assertEquals(6, rows(list).size());

        String fan = newUser();
        follow(fan, me);
        pull(d.mTab3.getView().findViewById(R.id.refreshAlerts));
        await(() -> "3".equals(count.getText().toString()));
        // A refresh adds the new follow ahead of the older one and raises the count to 3.
        assertEquals(Arrays.asList("B A T T L E S   1", other, "A D D S   2", fan, other, "O T H E R S   1", other), rows(list));
    }

    @Test
    public void aChallengeAlertOpensInThePreviewAndIsRejected() throws Exception {
        String me = signIn();
        String rival = newUser();
        String battle = challenge(rival, me);
        DashboardActivity d = dashboard(0);
        RecyclerView list = alerts(d);
        View feed = d.mTab2.getView();

        // Row 1 is the challenge, under the battles header at row 0; its image must load before
        // the row is opened.
        View challenge = shown(list, 1);
        await(() -> ((ImageView) challenge.findViewById(R.id.user_image)).getDrawable() != null);
        open(challenge);
        assertEquals(2, d.mViewPager.getCurrentItem());
        assertEquals(Arrays.asList(rival, "Double tap to RESPOND", "R E J E C T"), Arrays.asList(text(feed.findViewById(R.id.rapView), R.id.user_name),
                text(feed, R.id.tapLabel), text(feed, R.id.rejectBattle)));
        doubleTap(d.mTab2.videoHolder);
        // Double tapping to respond moves the pager to page 1 and records 0 as lastPage.
        assertEquals(Arrays.asList(1, 0), Arrays.asList(d.mViewPager.getCurrentItem(), d.lastPage));

        d.mViewPager.setCurrentItem(0);
        open(shown(list, 1));
        clickIn(feed, R.id.rejectBattle);
        confirm();
        await(() -> "Rejected!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, d.mViewPager.getCurrentItem());
        assertEquals(0, profile(me).getAsJsonArray("BattleInfo").size());
        // After the rejection, the battle is gone from the profile's BattleInfo and all three
        // sections are empty.
        await(() -> rows(list).equals(Arrays.asList("B A T T L E S   0", "A D D S   0", "O T H E R S   0")));
    }

    @Test
    public void followerAlertsAreFollowedBackOrIgnoredAndOtherAlertsOpenWhatTheyName() throws Exception {
        String me = signIn();
        String fan = newUser();
        String stranger = newUser();
        follow(fan, me);
        follow(stranger, me);
        String rap = rap(me).get("id").getAsString();
        server(fan, ROUTES + "likeRap.php", "battlename", fan, "battleID", rap, "like_dislike", "like");
        // A discussion_tagged alert is posted straight into the alerts table, naming discussion 7.
        server(fan, "battleapp/crudV2/post.php?table=alerts", "fields", "[{\"alert_to\":\"" + me + "\",\"alert_from\":\"" + fan
                + "\",\"alert_type\":\"discussion_tagged\",\"alert_message\":\"tagged you\",\"battle_id\":\"7\",\"typeGUID\":\"g7\"}]");
        DashboardActivity d = dashboard(0);
        RecyclerView list = alerts(d);
        // The two followers list the newest first, and the others section holds the like and the
        // tag.
        assertEquals(Arrays.asList("B A T T L E S   0", "A D D S   2", stranger, fan, "O T H E R S   2", fan, fan), rows(list));

        // Row 3 is fan, followed back with a toast; row 2 is stranger, ignored; both rows then
        // leave the adds section.
        clickIn(shown(list, 3), R.id.add_user);
        await(() -> "Following!".equals(ShadowToast.getTextOfLatestToast()));
        clickIn(shown(list, 2), R.id.ignore_user);
        await(() -> rows(list).equals(Arrays.asList("B A T T L E S   0", "A D D S   0", "O T H E R S   2", fan, fan)));
        assertTrue(!d.mProgressDialog.isShowing());
        // The server's Opponents list holds one entry afterwards.
        assertEquals(1, profile(me).getAsJsonArray("Opponents").size());

        // Row 4 opens the rap's comments as a freestyle; row 3 opens discussion 7.
        clickIn(shown(list, 4), R.id.view_alert_button);
        Intent comments = awaitStarted(CommentsActivity.class);
        assertEquals(Arrays.asList("freestyle", rap), Arrays.asList(comments.getStringExtra("feedtype"), comments.getStringExtra("battleId")));
        clickIn(shown(list, 3), R.id.view_alert_button);
        assertEquals("7", awaitStarted(DiscussionCommentActivity.class).getStringExtra("id"));
    }

    static void newIntent(DashboardActivity d, Intent intent) {
        // Delivers the intent the way the framework does, pausing the dashboard around onNewIntent
        // and resuming it, then drains the looper.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(d);
        instrumentation.callActivityOnNewIntent(d, intent);
        instrumentation.callActivityOnResume(d);
        idle();
    }

    @Test
    public void extrasOpenWhatTheyNameWhenTheDashboardStarts() throws Exception {
        String me = signIn();
        // viewBattleRequest opens the profile page on its alerts tab.
        DashboardActivity d = dashboard(intent().putExtra("viewBattleRequest", true));
        assertEquals(0, d.mViewPager.getCurrentItem());
        assertEquals(1, d.mTab3.pageTabs.getSelectedTabPosition());

        start(DashboardActivity.class, intent().putExtra("viewingComment", true).putExtra("battleId", "12"));
        assertEquals("12", awaitStarted(CommentsActivity.class).getStringExtra("battleId"));
        start(DashboardActivity.class, intent().putExtra("viewProfile", true).putExtra("battlename", "Rival"));
        assertEquals("Rival", awaitStarted(OtherUserActivity.class).getStringExtra("battlename"));
    }

    @Test
    public void extrasOpenWhatTheyNameInARunningDashboard() throws Exception {
        signIn();
        DashboardActivity d = dashboard(intent());
        // viewAlerts leads to the profile's alerts tab, viewProfileBattles to the profile's
        // battles list, and newFriendBattleRap and newFriendRap to the feed page on its battles
        // and raps tabs.
        newIntent(d, intent().putExtra("viewAlerts", true));
        assertEquals(Arrays.asList(0, 1), Arrays.asList(d.mViewPager.getCurrentItem(), d.mTab3.pageTabs.getSelectedTabPosition()));
        newIntent(d, intent().putExtra("viewProfileBattles", true));
        assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(d.mViewPager.getCurrentItem(), d.mTab3.pageTabs.getSelectedTabPosition(),
                d.mTab3.mTabs.getSelectedTabPosition()));
        newIntent(d, intent().putExtra("newFriendBattleRap", true));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(d.mViewPager.getCurrentItem(), d.mTab2.mTabs.getSelectedTabPosition()));
        newIntent(d, intent().putExtra("newFriendRap", true));
        assertEquals(Arrays.asList(2, 0), Arrays.asList(d.mViewPager.getCurrentItem(), d.mTab2.mTabs.getSelectedTabPosition()));
    }

    @Test
    public void backClosesThePreviewThenReturnsToTheCameraThenLeavesTheApp() throws Exception {
        String me = signIn();
        String rap = rap(newUser()).get("id").getAsString();
        DashboardActivity d = dashboard(2);
        open(cell(list(d.mTab2, R.id.rap_list), rap));
        assertTrue(d.mTab2.dismissRapPreview.isClickable());

        // The first back closes the preview and stays on the feed; the next goes to page 1; from
        // page 0 back also goes to page 1; and back on page 1 does not finish the activity.
        d.onBackPressed();
        assertEquals(Arrays.asList(false, 2), Arrays.asList(d.mTab2.dismissRapPreview.isClickable(), d.mViewPager.getCurrentItem()));
        d.onBackPressed();
        assertEquals(1, d.mViewPager.getCurrentItem());
        d.mViewPager.setCurrentItem(0);
        d.onBackPressed();
        assertEquals(1, d.mViewPager.getCurrentItem());
        d.onBackPressed();
        assertTrue(!d.isFinishing());
    }

    @Test
    public void aRecreatedDashboardShowsAndHandlesTheRestoredPages() throws Exception {
        signIn();
        Bundle saved = new Bundle();
        // Saves a running dashboard's state and starts a new one from that bundle, so its pages
        // are restored fragments; back from page 2 must still return to page 1.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(dashboard(intent()), saved);
        DashboardActivity d = start(DashboardActivity.class, intent(), saved);
        await(() -> d.mTab2.mRapperFeed != null && d.mTab2.mRapBattlesPublic != null);
        d.mViewPager.setCurrentItem(2);
        d.onBackPressed();
        assertEquals(1, d.mViewPager.getCurrentItem());
    }
}
