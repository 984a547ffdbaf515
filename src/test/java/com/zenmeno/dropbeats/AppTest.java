package com.zenmeno.dropbeats;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zenmeno.dropbeats.network.NetworkApiManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server (the build starts it and sets dropbeats.server).
 * Each test starts with the app's process-wide singletons new, as after a fresh start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(NetworkApiManager.class, "mNetworkManager", null);
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        BattleRapApplication.setUserProfile(null);
        // The camera page pulses its track button without end: frames run only as the clock moves (idle()).
        ShadowChoreographer.setPaused(true);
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
