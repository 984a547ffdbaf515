/*
 * Finds the launcher activity from the package manager's launch intent instead of naming a class,
 * then runs it through Robolectric's full create-to-resume setup. printTexts walks the visible
 * view tree depth first. The decor view is drawn into a bitmap of its own laid-out size and then
 * written as PNG.
 */
package com.zenmeno.dropbeats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the launcher activity that the manifest declares, run under Robolectric, the app's
 * host here. Prints the texts on its screen and saves a screenshot of it to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // A real one-second pause lets other threads run, so that idle() then runs the callbacks
        // they posted to the main looper.
        Thread.sleep(1000);
        // Runs every main-looper task that is due now, including those posted during setup.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + launcher.getName() + ". On its screen:");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The size comes from the layout done during setup; a zero width or height would make
        // createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screenshot));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality argument has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are not printed. Buttons and edit fields are TextViews, so their texts print
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
