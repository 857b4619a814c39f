/*
 * Launches MainActivity against settings pages served by SettingsServer and checks how the app
 * acts on them. It covers applying the sample page, closing on kill switches, ignoring a page that
 * lacks the active mark, and fetching again once the network comes back. The page helper serves a
 * fresh page for each test, with only the chosen lines set.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import devserver.SettingsServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Collects the message of every dialog shown so far, in the order shown. Each one is cast to
     * AlertDialog, so any other kind of dialog would throw a ClassCastException.
     */
    private static List<String> dialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        return messages;
    }

    /** Serves one settings page of 96 lines whose given lines are set. */
    private static String page(String... numberedLines) throws Exception {
        String[] lines = new String[96];
        Arrays.fill(lines, "-");
        for (int i = 0; i < numberedLines.length; i += 2) {
            lines[Integer.parseInt(numberedLines[i])] = numberedLines[i + 1];
        }
        Path folder = Files.createTempDirectory("settings");
        Files.write(folder.resolve("page.html"), String.join("<br/>", lines).getBytes());
        return new SettingsServer(folder.toFile(), 0).url("page.html");
    }

    @Test
    public void samplePageIsAppliedAndItsPagesFetchedInOrder() throws Exception {
        MainActivity activity = launchPastSplash();
        List<String> requests = sampleServer.requests;
        // The last four requests show the settings page fetched first, then pages 1 to 3 in order.
        assertEquals(Arrays.asList("/settingnew.html", "/page1.html", "/page2.html", "/page3.html"),
                requests.subList(requests.size() - 4, requests.size()));
        assertTrue(shown(MainActivity.promotionButton));
        assertEquals("MORE PING TOOLS", MainActivity.promotionButton.getText().toString());
        assertEquals(Arrays.asList("A new version is ready. ", "Servers are up. "), dialogMessages());
        assertTrue(new AppPreferences(activity).getNoticeFlag());
        assertEquals(" Have a good game.", activity.tipLines.get(15));
        assertTrue(shown(MainActivity.dialogImage));

        launchPastSplash();
        // The second launch adds only "Servers are up. " and does not repeat the version notice,
        // which was shown while the notice flag was set.
        assertEquals(Arrays.asList("A new version is ready. ", "Servers are up. ", "Servers are up. "), dialogMessages());
    }

    @Test
    public void killSwitchesCloseTheApp() throws Exception {
        MainActivity closed = launch(page("0", "aktif forceclose")).get();
        waitFor(() -> closed.isFinishing());
        assertTrue(MyForegroundService.stopRequested);

        MainActivity banned = launch(page("0", "list com.melririo.superpingerantilag", "25", "Please update", "26", "http://127.0.0.1/")).get();
        waitFor(() -> dialogMessages().contains("Please update"));
        // The app must still be open after 19 seconds and finishing by 20 seconds.
        idle(19000);
        assertFalse(banned.isFinishing());
        idle(1000);
        assertTrue(banned.isFinishing());
    }

    @Test
    public void pageWithoutActiveMarkChangesNothing() throws Exception {
        String url = page("0", "closed", "11", "PROMO", "12", "http://127.0.0.1/", "22", "http://127.0.0.1/");
        MainActivity activity = launch(url).get();
        // Waits until the page has been read, so the checks below do not pass just because nothing
        // has loaded yet.
        waitFor(() -> activity.remoteLines != null);
        assertFalse(shown(MainActivity.promotionButton));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void offlineLaunchFetchesTenSecondsAfterTheNetworkComesBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so that it can be restored after the offline part.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        String url = page("0", "aktif", "11", "PROMO", "12", "http://127.0.0.1/");
        MainActivity activity = launch(url).get();
        Thread.sleep(300);
        idle(1000);
        assertNull(activity.remoteLines);
        shadowOf(cm).setActiveNetworkInfo(network);
        idle(9000);
        waitFor(() -> shown(MainActivity.promotionButton));
    }
}
