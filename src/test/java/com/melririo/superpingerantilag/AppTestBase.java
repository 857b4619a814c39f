/*
 * Shared set-up for the Robolectric tests: a SettingsServer over stubs/settings is made on first
 * use and kept for every later test, and before each test the static fields of MainActivity and
 * MyForegroundService are set back to starting values so one test's state doesn't leak into the
 * next. Tests launch MainActivity with a chosen configUrl and move time with idle or waitFor.
 */
package com.melririo.superpingerantilag;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import devserver.SettingsServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Launches MainActivity as the app runs, against the settings stand-in in stubs/settings. */
public abstract class AppTestBase {
    static SettingsServer sampleServer;

    @Before
    public void resetSharedState() throws IOException {
        // Built once and reused, so its request log keeps growing across tests.
        if (sampleServer == null) {
            sampleServer = new SettingsServer(new File("stubs/settings"), SettingsServer.SAMPLE_PORT);
        }
        MainActivity.runState = 0;
        MainActivity.pingMs = 0;
        MainActivity.lastPingMs = 0;
        MainActivity.pingHost = "8.8.8.8";
        MainActivity.elapsedMinutes = 0;
        MainActivity.elapsedSeconds = 0;
        MainActivity.backPressedOnce = false;
        MainActivity.showPingText = false;
        MyForegroundService.offlineShown = false;
    }

    static ActivityController<MainActivity> launch(String configUrl) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set before setup() drives the lifecycle, so the URL is in place when the activity
        // starts.
        controller.get().configUrl = configUrl;
        controller.setup();
        return controller;
    }

    /** Launches with the sample settings page and waits until the page chain is fetched. */
    static MainActivity launchPastSplash() throws Exception {
        // Counts from requests already logged, since the log is shared by every test.
        int before = sampleServer.requests.size();
        final MainActivity activity = launch(sampleServer.url("settingnew.html")).get();
        // Four new requests mark the fetched page chain; the two seconds of looper time then run
        // delayed main-thread work.
        waitFor(() -> sampleServer.requests.size() >= before + 4);
        idle(2000);
        return activity;
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis and runs every task due by then.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets background threads work while the main looper runs what they post. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Caps the wait at 30 seconds of real time, then fails with "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep lets background threads progress; idle then runs what they posted to
            // the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
