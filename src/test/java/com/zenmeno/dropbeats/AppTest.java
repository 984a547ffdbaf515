package com.zenmeno.dropbeats;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server (the build starts it and sets dropbeats.server).
 * Each test starts with the app's process-wide singletons new, as after a fresh start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, String> REFRESH_TOKENS = new HashMap<>();

    @Before
    @After
    public void freshProcess() throws Exception {
        // Calls that a test left on AsyncTask's queue run out first, then the singletons start new.
        settle();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(NetworkApiManager.class, "mNetworkManager", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        BattleRapApplication.setUserProfile(null);
        DashboardActivity.mLoadPage = 1;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The camera page pulses its track button without end: frames run only as the clock moves (idle()).
        ShadowChoreographer.setPaused(true);
        // As on a device once the user has touched the screen: a view shown later takes no focus of its own, which
        // would make a list scroll to the row that holds it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Lets the calls on AsyncTask's queue run out (they run one at a time) and the main looper take their answers. */
    public static void settle() throws InterruptedException {
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.execute(drained::countDown);
        drained.await(30, TimeUnit.SECONDS);
        idle();
    }

    /** Lets 50 ms of the app's time pass on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds: answers from the server come on other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity that the app starts, and returns its intent. */
    public static Intent awaitStarted(Class<? extends Activity> activity) throws Exception {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!activity.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("started " + started.getComponent().getClassName());
        }
        return started;
    }

    /** Registers a new user on the stand-in server, outside the app (password "secret1"), and returns the name. */
    public static String newUser() throws Exception {
        String name = newBattleName();
        JsonObject info = server(null, "battleapp/crudV2/post.php?table=users&returnId=0&isReg=true", "fields",
                "[{\"battlename\":\"" + name + "\",\"password\":\"secret1\",\"email\":\"" + name + "@mail.test\"}]")
                .getAsJsonObject("user_info");
        TOKENS.put(name, info.get("AccessToken").getAsString());
        REFRESH_TOKENS.put(name, info.get("RefreshToken").getAsString());
        return name;
    }

    /** A new user, signed in as the app keeps a session (as after logging in). */
    public static String signIn() throws Exception {
        String name = newUser();
        PrefUtils.saveUsername(name);
        PrefUtils.saveAuthToken(TOKENS.get(name));
        PrefUtils.saveRefreshToken(REFRESH_TOKENS.get(name));
        return name;
    }

    /** Calls the stand-in server as the given user (null: nobody), outside the app: what other users do. */
    public static JsonObject server(String user, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(System.getProperty("dropbeats.server") + path).post(body.build());
        if (user != null) {
            request.header("Username", user).header("AccessToken", TOKENS.get(user));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Starts an activity as a device does: its first frame is laid out (a pager makes its pages) before the main
     * looper takes anything else, such as the answers of the local server, which come sooner than on a device.
     */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return start(activity, intent, null);
    }

    /** As start(activity, intent), made again from the state saved of an earlier one (after a rotation or process death). */
    public static <T extends Activity> T start(Class<T> activity, Intent intent, Bundle saved) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).create(saved).start();
        if (saved != null) {
            controller.restoreInstanceState(saved);
        }
        T started = controller.postCreate(saved).resume().get();
        View decor = started.getWindow().getDecorView();
        started.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, started, "mDecor", decor);
        ReflectionHelpers.callInstanceMethod(Activity.class, started, "makeVisible");
        ReflectionHelpers.callInstanceMethod(decor.getParent(), "doTraversal");
        idle();
        return started;
    }

    /**
     * Points the app's routes service at a server that is down behind its front: every call gets 503 and no body.
     * Closing the socket stops it.
     */
    public static ServerSocket routesDown() throws IOException {
        ServerSocket down = new ServerSocket(0);
        new Thread(() -> {
            while (true) {
                try (Socket call = down.accept()) {
                    call.getInputStream().read(new byte[8192]);
                    call.getOutputStream().write("HTTP/1.1 503 Service Unavailable\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        NetworkApiManager api = NetworkApiManager.getInstance();
        Retrofit routes = ReflectionHelpers.getField(api, "mRetrofit");
        ReflectionHelpers.setField(api, "mBattleRapService",
                routes.newBuilder().baseUrl("http://127.0.0.1:" + down.getLocalPort() + "/").build().create(BattleRapService.class));
        return down;
    }

    /** One value from the stand-in server's store: what the app sent that no route of the server reads back. */
    public static String stored(String sql) throws Exception {
        Process query = new ProcessBuilder("python3", "-c", "import sqlite3,sys;print(sqlite3.connect(sys.argv[1]).execute(sys.argv[2]).fetchone()[0])",
                "target/server-data/battleapp.sqlite", sql).start();
        return new Scanner(query.getInputStream()).nextLine();
    }

    /** A battle name that no earlier run has taken. */
    public static String newBattleName() {
        return "Mc" + Long.toString(System.nanoTime() % 100000000000L, 36);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run: ButterKnife takes no second click until it has. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
