/*
 * Opens MainActivity on the sample settings page, then clicks the info, rate and share controls
 * and checks the intent each one starts, and checks the exit prompt that a quick second back press
 * brings up. The helpers read Robolectric shadows for the newest dialog or started intent, so each
 * check has to come right after the click that produced it.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest extends AppTestBase {
    /**
     * Both the rate intent's data and the share text carry this store link.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.melririo.superpingerantilag";
    private MainActivity activity;

    @Before
    public void launchApp() {
        activity = launch(sampleServer.url("settingnew.html")).get();
        idle(1500);
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one intent, and
     * a call with none queued fails with a NullPointerException. With a null extra it gives
     * "action data"; otherwise it unwraps the chooser's EXTRA_INTENT, giving for example
     * "android.intent.action.CHOOSER Download link : " followed by the store link.
     */
    private String nextStarted(String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (extra == null) {
            return intent.getAction() + " " + intent.getDataString();
        }
        Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + " " + shared.getStringExtra(extra);
    }

    /**
     * Opens the info dialog, checks that it is the welcome dialog, then clicks the given button;
     * idle(0) runs any work that click posted.
     */
    private void infoButton(int which) {
        MainActivity.infoButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("WELCOME TO SUPER PING"));
        dialog.getButton(which).performClick();
        idle(0);
    }

    @Test
    public void informationRateAndShareOpenTheirPages() {
        infoButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_VIEW + " https://developer.example/url/setting/moreapp.php", nextStarted(null));
        infoButton(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW + " https://super-ping.id.uptodown.com/android/versions", nextStarted(null));

        MainActivity.rateButton.performClick();
        assertEquals(Intent.ACTION_VIEW + " " + STORE, nextStarted(null));

        // The share button and the share menu item both open a chooser, and the two are told apart
        // only by their text: "Download link" for the button, "Download here" for the menu item.
        MainActivity.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER + " Download link : " + STORE, nextStarted(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER + " Download here : " + STORE, nextStarted(Intent.EXTRA_TEXT));
    }

    @Test
    public void backTwiceWithinTwoSecondsAsksToExit() {
        activity.onBackPressed();
        assertFalse(shown(MainActivity.settingsLayout));
        assertFalse(shown(MainActivity.alertLayout));
        // Waiting 3000 ms takes this press outside the two-second window, so it counts as a first
        // press and shows no prompt.
        idle(3000);
        activity.onBackPressed();
        assertFalse(shown(MainActivity.alertLayout));

        // This press comes straight after the last one, inside the window, so the exit prompt
        // opens.
        activity.onBackPressed();
        assertTrue(shown(MainActivity.alertLayout));
        assertEquals("Are you sure to exit?", MainActivity.dialogTitle.getText().toString());
        assertEquals("EXIT", MainActivity.positiveButton.getText().toString());
        MainActivity.positiveButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
