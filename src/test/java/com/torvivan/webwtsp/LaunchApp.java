/*
 * Runs the app headless from its launcher intent and saves the final screen as a PNG. Each loop
 * step builds the named activity through create, start and resume, drains the main looper, and,
 * when that activity is finishing, follows the next activity it started. The loop ends at the
 * first activity that stays open, or at an intent without a component. Native graphics mode makes
 * the decor view draw real pixels into the bitmap.
 */
package com.torvivan.webwtsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (mvn -q test -Dtest=LaunchApp): starts the app as its launcher does, follows
 * the activities it hands on to, and writes the screen that shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            // The class name comes from the intent's component, so only explicit intents can be
            // followed.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // An activity that is not finishing is the screen a user would see, so the loop stops
            // there even if it started others.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + activity.getClass().getName() + "; screen written to target/screen.png");
    }
}
