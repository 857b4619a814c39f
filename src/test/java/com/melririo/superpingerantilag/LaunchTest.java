package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void splashGivesWayToTheModeList() {
        MainActivity activity = launch(sampleServer.url("settingnew.html")).get();
        assertTrue(shown(MainActivity.splashLayout));
        idle(1500);
        assertFalse(shown(MainActivity.splashLayout));
        assertTrue(shown(MainActivity.settingsLayout));
        assertTrue(shown(MainActivity.statusOnButton));
        assertFalse(shown(MainActivity.statusOffButton));
        assertEquals("STABLE MODE", MainActivity.modeButton1.getText().toString());
    }
}
