/*
 * Drives the instant-ping panel of MainActivity: the reward-ad gate, a full run with its text
 * report, four uses per unlock and the score bands. Each test launches with the sample settings
 * page, idles past the splash and closes the mode list first. The score test finds MainActivity's
 * first anonymous class implementing PingReset.Listener by reflection and calls its onFinished
 * with chosen summaries.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melririo.superpingerantilag.ping.PingReset;
import com.melririo.superpingerantilag.result.PingError;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstantPingTest extends AppTestBase {
    private MainActivity activity;

    @Before
    public void launchApp() {
        activity = launch(sampleServer.url("settingnew.html")).get();
        idle(1500);
        MainActivity.closeSettingsButton.performClick();
    }

    private String result() {
        return activity.instantPingResult.getText().toString();
    }

    @Test
    public void watchingAnAdFindsNoneAndKeepsItLocked() {
        // While locked, the button shows the ad dialog; with no reward ad ready the toast appears
        // and the panel stays shut.
        activity.instantPingButton.performClick();
        assertEquals("Watch to unlock features get 4x", MainActivity.dialogTitle.getText().toString());
        assertEquals("watch ads", MainActivity.positiveButton.getText().toString());
        MainActivity.positiveButton.performClick();
        assertEquals("Reward ad not ready to show", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(activity.instantPingLayout));
        assertFalse(activity.instantBoostActive);
    }

    @Test
    public void unlockedInstantPingRunsTwentyPingsFourTimes() throws Exception {
        // Set directly instead of watching an ad, as if a reward granted four uses.
        activity.instantBoostActive = true;
        activity.boostPingsLeft = 4;
        activity.instantPingButton.performClick();
        assertTrue(shown(activity.instantPingLayout));
        activity.instantPingGoButton.performClick();
        waitFor(() -> result().contains("HIGHEST PING JUMP"));
        assertTrue(result().startsWith("Running instan ping analyze - test pinging to : 127.0.0.1\n"));
        // Twenty reply lines split the text into 21 pieces, the header before the first and the
        // summary after the last, so this asserts exactly twenty replies with two decimals.
        assertEquals(21, result().split("64 bytes from : 8.8.8.8 time=\\d+\\.\\d\\d ms\n").length);
        assertTrue(result().contains("\nSCORE : 100% (NO LAG ANYMORE)"));
        assertTrue(result().matches("(?s).*BEST PING : \\d+\\.\\d\\d ms\n\nAVERAGE PING : \\d+\\.\\d\\d ms\n.*"));

        // The first open was use 1; these are uses 2 to 4, and the next click finds no uses left
        // and relocks the feature.
        for (int use = 2; use <= 4; use++) {
            activity.instantPingCloseButton.performClick();
            activity.instantPingButton.performClick();
            assertTrue(shown(activity.instantPingLayout));
        }
        activity.instantPingCloseButton.performClick();
        activity.instantPingButton.performClick();
        assertFalse(shown(activity.instantPingLayout));
        assertFalse(activity.instantBoostActive);
    }

    @Test
    public void scoreBandsFollowTheAverage() throws Exception {
        PingReset.Listener listener = null;
        // Anonymous classes are named MainActivity$1, $2 and so on; each is built with the
        // activity as its outer instance, and ClassNotFoundException ends the search if none
        // matches.
        for (int i = 1; listener == null; i++) {
            Class<?> type = Class.forName(MainActivity.class.getName() + "$" + i);
            if (PingReset.Listener.class.isAssignableFrom(type)) {
                listener = (PingReset.Listener) type.getDeclaredConstructor(MainActivity.class).newInstance(activity);
            }
        }
        // Each average is given as a single reply, so best, average and highest all equal it; 160
        // and 219 both score 40% while 220 drops to 20%, so a band edge lies between 219 and 220.
        float[] averages = {10f, 30f, 60f, 90f, 120f, 160f, 219f, 220f};
        String[] scores = {"100%", "90%", "80%", "70%", "60%", "40%", "40%", "20%"};
        for (int i = 0; i < averages.length; i++) {
            String before = result();
            listener.onFinished(new PingError(Arrays.asList(averages[i])));
            String added = result().substring(before.length());
            // Splitting yields one more piece than there are matches, so this asserts exactly one
            // score line per run.
            assertEquals(added, 1, added.split("SCORE : ").length - 1);
            assertTrue(added, added.contains("SCORE : " + scores[i] + " ("));
        }
        String before = result();
        // With no replies every value is -1: no score line is written and the average prints as
        // -1.00.
        listener.onFinished(new PingError(new ArrayList<Float>()));
        String added = result().substring(before.length());
        assertFalse(added.contains("SCORE"));
        assertTrue(added.contains("AVERAGE PING : -1.00 ms"));
    }
}
