/*
 * Resets MainActivity's static fields and builds MyForegroundService with Robolectric before each
 * test. Each test then feeds readings through runPingCycle and compares the shared static state
 * after every cycle with an expected sequence. All of this state is static and outlives a test, so
 * each test sets the fields it relies on before its first cycle.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules MyForegroundService.runPingCycle and its tick apply to the shared state. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRulesTest extends AppTestBase {
    private MyForegroundService service;

    @Before
    public void createService() {
        // These values persist across tests, so they are set again here before each build.
        MainActivity.floatingEnabled = false;
        MainActivity.notificationMode = false;
        MainActivity.useSpecialMode = true;
        MainActivity.baseCount = 0;
        MainActivity.extraCount = 0;
        MainActivity.pingTimeout = 300;
        MyForegroundService.stepCount = 0;
        service = Robolectric.buildService(MyForegroundService.class).create().get();
    }

    /** Runs one cycle per reading and returns "probeLevel/packetSize/extraCount" after each. */
    private List<String> cycles(float... readings) {
        List<String> states = new ArrayList<>();
        for (float reading : readings) {
            // runPingCycle reads the reading from this shared field, so it has to be set before
            // every call.
            MainActivity.pingMs = reading;
            service.runPingCycle();
            states.add(MainActivity.probeLevel + "/" + MainActivity.packetSize + "/" + MainActivity.extraCount);
        }
        return states;
    }

    /**
     * Sets the mode and its starting values, and zeroes stepCount so the expected sequence begins
     * from a known count.
     */
    private void tuneMode(int mode, int probeLevel, int packetSize, int extraCount) {
        MainActivity.tuneMode = mode;
        MainActivity.probeLevel = probeLevel;
        MainActivity.packetSize = packetSize;
        MainActivity.extraCount = extraCount;
        MyForegroundService.stepCount = 0;
    }

    @Test
    public void autoModesRetuneOnHighReadings() {
        tuneMode(1, 18, 32, 0);
        // In mode 1 the level rises by 2 on every third reading of 150, and the reading of 50 is
        // not counted: 18, 18, 20, then 22 on the sixth high reading. After 22 it wraps to 2, and
        // the packet size stays at 32.
        assertEquals(Arrays.asList("18/32/0", "18/32/0", "20/32/0", "20/32/0", "20/32/0", "20/32/0", "22/32/0"),
                cycles(150, 150, 150, 50, 150, 150, 150));
        assertEquals(Arrays.asList("22/32/0", "22/32/0", "2/32/0"), cycles(150, 150, 150));

        tuneMode(2, 9, 3832, 0);
        // Mode 2 steps on every second reading: 9/3832 goes to 5/4032, then the size wraps to 32.
        assertEquals(Arrays.asList("9/3832/0", "5/4032/0", "5/4032/0", "5/32/0"), cycles(150, 150, 150, 150));

        tuneMode(3, 20, 932, 0);
        assertEquals(Arrays.asList("20/932/0", "20/932/0", "22/1032/0", "22/1032/0", "22/1032/0", "2/32/0"),
                cycles(150, 150, 150, 150, 150, 150));

        tuneMode(4, 2, 32, 2);
        // Mode 4 steps every third reading: the level rises by 2 and the size by 100, and the
        // extra count goes 2, 3, 1.
        assertEquals(Arrays.asList("2/32/2", "2/32/2", "4/132/3", "4/132/3", "4/132/3", "6/232/1"),
                cycles(150, 150, 150, 150, 150, 150));

        tuneMode(5, 8, 7932, 4);
        assertEquals(Arrays.asList("8/7932/4", "9/8232/5", "9/8232/5", "2/32/2"), cycles(150, 150, 150, 150));

        // With the special mode off, no mode retunes.
        MainActivity.useSpecialMode = false;
        tuneMode(1, 2, 32, 0);
        assertEquals(Arrays.asList("2/32/0", "2/32/0", "2/32/0"), cycles(150, 150, 150));
    }

    @Test
    public void unchangedReadingSwitchesHost() {
        MyForegroundService.hostIndex = 0;
        MainActivity.pingHost = "8.8.8.8";
        MainActivity.lastPingMs = 5;
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            cycles(5);
            hosts.add(MainActivity.pingHost);
        }
        assertEquals(Arrays.asList("1.1.1.1", "8.8.8.8", "www.google.com", "www.facebook.com", "www.facebook.com", "1.1.1.1"), hosts);
        // A reading of 7 differs from the last, so the host stays put and lastPingMs takes the new
        // value.
        cycles(7);
        assertEquals("1.1.1.1", MainActivity.pingHost);
        assertEquals(7f, MainActivity.lastPingMs, 0f);
    }

    @Test
    public void cmdPingRunsOnlyWhenBasePlusExtraIsAboveZero() throws Exception {
        File log = new File(System.getenv("PING_LOG"));
        // Deleted first, so that only commands run by this test can appear in the log.
        log.delete();
        MainActivity.useSpecialMode = false;
        MainActivity.packetSize = 64;
        // Base plus extra is 0 here, so no command runs.
        cycles(50);
        MainActivity.baseCount = 1;
        MainActivity.extraCount = 2;
        cycles(50);
        waitFor(() -> log.exists() && Files.readAllLines(log.toPath()).size() > 0);
        // Waits a little after the first line appears, so that a second, unwanted command would
        // show up before the exact-list check.
        Thread.sleep(200);
        // The count of 3 is base 1 plus extra 2, and the size is packetSize 64.
        assertEquals(Arrays.asList("ping -w 0 -i 0.2 -s 64 -c 3 1.1.1.1"), Files.readAllLines(log.toPath()));
        assertEquals(3, MainActivity.pingCount);
    }

    @Test
    public void pingTimeoutGrowsOnSlowReadingsAndWraps() {
        MainActivity.useSpecialMode = false;
        MainActivity.pingTimeout = 1;
        List<Integer> timeouts = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            cycles(i == 2 ? 119 : 130);
            timeouts.add(MainActivity.pingTimeout);
        }
        // Starting at 1, each reading of 130 adds 200 and the reading of 119 leaves the timeout as
        // it is: 201, 401, 401, 601, 801. The next step past 801 wraps back to 1.
        assertEquals(Arrays.asList(201, 401, 401, 601, 801, 1), timeouts);

        MainActivity.probeReady = false;
        cycles(0);
        assertTrue(MainActivity.probeReady);
    }

    @Test
    public void elapsedTextRollsOverTheMinute() throws Exception {
        MainActivity.runState = 1;
        MainActivity.elapsedMinutes = 9;
        MainActivity.elapsedSeconds = 58;
        service.onStartCommand(new Intent("music.action.start"), 0, 1);
        idle(1000);
        // Each second of idling advances the clock by one second, and the text is zero-padded as
        // mm:ss. At 10:00 the seconds reset to 0.
        assertEquals("09:59", MainActivity.elapsedText);
        idle(1000);
        assertEquals("10:00", MainActivity.elapsedText);
        assertEquals(0, MainActivity.elapsedSeconds);
    }
}
