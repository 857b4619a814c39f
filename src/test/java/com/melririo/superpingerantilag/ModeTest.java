/*
 * Checks the mode list and the two radio groups through MainActivity's static fields: a mode
 * button writes a fixed set of static settings and closes the list, the first group picks overlay
 * or notification running, the second sets extraCount and packetSize, and opening the list while
 * running turns the pinger off. Each test launches with the sample settings page and idles 1.5 s
 * so the mode list is open.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModeTest extends AppTestBase {

    @Before
    public void launchApp() {
        // The controller isn't kept; the tests reach every view and setting through statics.
        launch(sampleServer.url("settingnew.html"));
        idle(1500);
    }

    @Test
    public void choosingAModeSetsItsValuesAndClosesTheList() {
        // STABLE MODE gives level 2, packet size 64, timeout 300 ms and base count 1, without
        // special mode; its toast names the config number.
        MainActivity.modeButton1.performClick();
        assertEquals("STABLE MODE", MainActivity.modeLabel.getText().toString());
        assertEquals("STABLE MODE\n CONFIG CHANGE TO : 1642", ShadowToast.getTextOfLatestToast());
        assertEquals(2, MainActivity.probeLevel);
        assertEquals(64, MainActivity.packetSize);
        assertEquals(300, MainActivity.pingTimeout);
        assertEquals(1, MainActivity.baseCount);
        assertFalse(MainActivity.useSpecialMode);
        assertFalse(shown(MainActivity.settingsLayout));

        MainActivity.openSettingsButton.performClick();
        // The list must be reopened first, since choosing a mode closes it; only part of this
        // toast is matched.
        MainActivity.modeButton11.performClick();
        assertEquals("AUTOMATIC MODE#2", MainActivity.modeLabel.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("CONFIG CHANGE TO"));
        assertTrue(MainActivity.useSpecialMode);
        assertEquals(4, MainActivity.tuneMode);
        assertEquals(10, MainActivity.probeLevel);
        assertEquals(100, MainActivity.pingTimeout);
        assertFalse(shown(MainActivity.settingsLayout));
    }

    @Test
    public void radiosChooseHowItRunsAndTheExtraPings() {
        RadioGroup modes = MainActivity.modeRadioGroup;
        // Child 0 picks floating running and child 1 notification running; the two flags always
        // flip together.
        modes.getChildAt(0).performClick();
        assertFalse(MainActivity.notificationMode);
        assertTrue(MainActivity.floatingEnabled);
        modes.getChildAt(1).performClick();
        assertTrue(MainActivity.notificationMode);
        assertFalse(MainActivity.floatingEnabled);

        RadioGroup speeds = MainActivity.speedRadioGroup;
        speeds.getChildAt(3).performClick();
        assertEquals(8, MainActivity.extraCount);
        // Set to 64 first so the next click can show that the lowest choice clears packetSize as
        // well as extraCount.
        MainActivity.packetSize = 64;
        speeds.getChildAt(0).performClick();
        assertEquals(0, MainActivity.extraCount);
        assertEquals(0, MainActivity.packetSize);
    }

    @Test
    public void openingTheModeListTurnsThePingerOff() {
        MainActivity.closeSettingsButton.performClick();
        assertFalse(shown(MainActivity.settingsLayout));
        MainActivity.statusOnButton.performClick();
        // ON opens a confirm dialog; only its positive button sets runState to 1.
        MainActivity.positiveButton.performClick();
        assertEquals(1, MainActivity.runState);
        assertTrue(shown(MainActivity.statusOffButton));

        // Opening the list while running resets runState to 0 and swaps the buttons back.
        MainActivity.changeModeButton.performClick();
        assertTrue(shown(MainActivity.settingsLayout));
        assertEquals(0, MainActivity.runState);
        assertTrue(shown(MainActivity.statusOnButton));
        assertFalse(shown(MainActivity.statusOffButton));

        MainActivity.closeSettingsButton.performClick();
        // Once closed, the list opens again from openSettingsButton.
        MainActivity.openSettingsButton.performClick();
        assertTrue(shown(MainActivity.settingsLayout));
    }
}
