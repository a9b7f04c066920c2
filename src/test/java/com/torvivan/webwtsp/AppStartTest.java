/*
 * Checks what the application's start does with remote config values, and how the launcher screen
 * routes. startWithServerValues writes the JSON to a temp file and points the remote.config.file
 * property at it, or clears the property to model no answer from the server. It then reruns
 * Application.onCreate and drains the main looper so the fetch callbacks finish.
 * forgetServerValues runs before each restart and after each test, so no config client or property
 * carries over into the next one.
 */
package com.torvivan.webwtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torvivan.webwtsp.Utils.AppUtils;
import com.torvivan.webwtsp.activity.LauncherActivity;
import com.torvivan.webwtsp.activity.MainActivity;
import com.torvivan.webwtsp.activity.StatusActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Jobs 1 and 2: the app's start with and without remote config values, and the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Serves json as the remote config server and starts the app again, as a new process would. */
    void startWithServerValues(String json) throws Exception {
        forgetServerValues();
        if (json == null) {
            System.clearProperty("remote.config.file");
        } else {
            File file = File.createTempFile("remote-config", ".json");
            Files.write(file.toPath(), json.getBytes("UTF-8"));
            System.setProperty("remote.config.file", file.getPath());
        }
        // Calling onCreate again counts one more launch: the counter in preferences goes up by one
        // for each restart.
        RuntimeEnvironment.getApplication().onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The client keeps its values in memory, which outlives one test's app in this JVM. */
    @After
    public void forgetServerValues() throws Exception {
        // Setting the client's static instance field to null makes the next start build a new
        // client instead of reusing the values cached in this JVM.
        Field instance = com.google.firebase.remoteconfig.FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        System.clearProperty("remote.config.file");
    }

    @Test
    public void startStoresEachConfigVariableAndCountsLaunches() throws Exception {
        // The count is 2 before any restart in this test, so the single restart below brings it to
        // 3.
        assertEquals("2", AppUtils.getStringPreference("launch_count", null));
        startWithServerValues("{\"config_variables\": {\"DEFAULT_PAGE\": \"true\", \"greeting\": \"hi\"}}");
        assertEquals("true", AppUtils.getStringPreference("DEFAULT_PAGE", null));
        assertEquals("hi", AppUtils.getStringPreference("greeting", null));
        assertEquals("3", AppUtils.getStringPreference("launch_count", null));
    }

    @Test
    public void failedFetchOrMalformedValuesStoreNothing() throws Exception {
        startWithServerValues(null);
        // A config_variables value that is a string rather than an object, and a body that is not
        // JSON at all, must both leave DEFAULT_PAGE unset.
        startWithServerValues("{\"config_variables\": \"{DEFAULT_PAGE: true,\"}");
        startWithServerValues("not json");
        assertNull(AppUtils.getStringPreference("DEFAULT_PAGE", null));
        // Three restarts from 2 give 5, so launches are counted even when no values get stored.
        assertEquals("5", AppUtils.getStringPreference("launch_count", null));
    }

    @Test
    public void tilesOpenTheirScreens() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        launcher.findViewById(R.id.scan_lay).performClick();
        // getNextStartedActivity hands back the started intents one at a time, so each click is
        // checked against its own intent.
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        launcher.findViewById(R.id.status_lay).performClick();
        assertEquals(StatusActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultPageGoesStraightToTheWebScreen() throws Exception {
        startWithServerValues("{\"config_variables\": {\"DEFAULT_PAGE\": \"true\"}}");
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // With DEFAULT_PAGE stored as "true", the launcher starts the web screen during setup and
        // finishes itself without any tap.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
