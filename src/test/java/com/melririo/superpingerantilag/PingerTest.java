/*
 * Runs the pinger end to end: MainActivity starts MyForegroundService with a music.action.start
 * intent, and the tests build the service from that same intent so it writes elapsed time and ping
 * into MainActivity's statics. Tests cover notification mode, overlay mode with its permission
 * prompt, dragging and exit, the OFF button stopping every probe, and the pause, play and stop
 * actions. Time moves by idling the main looper a second at a time while short real sleeps let
 * ping threads report.
 */
package com.melririo.superpingerantilag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melririo.superpingerantilag.ping.PingReset;
import com.melririo.superpingerantilag.ping.PingStage7;
import com.melririo.superpingerantilag.ping.PingTask;
import com.melririo.superpingerantilag.result.PingError;
import com.melririo.superpingerantilag.result.PingResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PingerTest extends AppTestBase {

    /** Launches, chooses STABLE MODE and taps ON, then runs the service from the activity's own intent. */
    private static ServiceController<MyForegroundService> turnOn(MainActivity activity) {
        MainActivity.modeButton1.performClick();
        MainActivity.statusOnButton.performClick();
        // Read before the dialog is confirmed, since the activity has already asked for the
        // service at this point.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals("music.action.start", intent.getAction());
        assertEquals("You use STABLE MODE", MainActivity.dialogTitle.getText().toString());
        MainActivity.positiveButton.performClick();
        // Robolectric does not run started services itself, so the test creates it and sends start
        // id 1.
        return Robolectric.buildService(MyForegroundService.class, intent).create().startCommand(0, 1);
    }

    private static void ticks(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            // One second of looper time then 100 ms of real sleep per tick, so two ticks move
            // elapsedSeconds by two.
            idle(1000);
            Thread.sleep(100);
        }
    }

    private static String notificationText(MyForegroundService service) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's RemoteViews are inflated into a fresh FrameLayout to read the text in
        // textdetik.
        Notification notification = shadowOf(manager).getNotification(20092013);
        View view = notification.contentView.apply(service, new FrameLayout(service));
        return ((TextView) view.findViewById(R.id.textdetik)).getText().toString();
    }

    @Test
    public void notificationModeCountsAndShowsThePing() throws Exception {
        MainActivity activity = launchPastSplash();
        MyForegroundService service = turnOn(activity).get();
        assertEquals(1, MainActivity.runState);
        assertTrue(shown(MainActivity.statusOffButton));
        assertFalse(shown(MainActivity.statusOnButton));
        // The banner hides while the pinger runs.
        assertFalse(shown(activity.findViewById(R.id.bannershoworhide)));

        ticks(3);
        assertTrue(MainActivity.pingMs > 0);
        // Three ticks give 00:03 followed by the ping to two decimals.
        assertTrue(notificationText(service), notificationText(service).matches("00:03 - PING:\\d+\\.\\d\\d ms"));
    }

    @Test
    public void overlayModeAsksForThePermissionThenFloats() throws Exception {
        MainActivity activity = launchPastSplash();
        // Child 0 is floating mode; without the overlay permission ON shows a dialog whose neutral
        // button opens a settings screen with request code 2084 and starts no service.
        MainActivity.modeRadioGroup.getChildAt(0).performClick();
        MainActivity.statusOnButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("This app need to checklist on draw overlay permission", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(0);
        assertEquals(2084, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedService());

        // With the permission granted, turnOn now gets through to the service.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<MyForegroundService> controller = turnOn(activity);
        MyForegroundService service = controller.get();
        ticks(2);
        TextView label = MyForegroundService.pingLabel;
        assertTrue(label.getText().toString(), label.getText().toString().matches("PING - \\d+\\.\\d\\d ms"));

        View widget = label.getRootView();
        widget.findViewById(R.id.show_expanded_view_btn).performClick();
        assertTrue(shown(widget.findViewById(R.id.expanded_container)));
        assertFalse(shown(widget.findViewById(R.id.collapse_view)));
        widget.findViewById(R.id.expanded_container).performClick();
        assertTrue(shown(widget.findViewById(R.id.collapse_view)));

        // A down at (300, 500) then a move to (350, 480) puts the window at the touch deltas, 350
        // − 300 = 50 and 480 − 500 = −20.
        widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 350, 480, 0));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) widget.getLayoutParams();
        assertEquals(50, params.x);
        assertEquals(-20, params.y);

        widget.findViewById(R.id.exit_button).performClick();
        // exit_button only asks the service to stop itself; the controller then plays the system's
        // part.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The system then destroys the service: the overlay goes, the ticks stop, the lock is let go.
        controller.destroy();
        assertNull(widget.getParent());
        // elapsedSeconds staying put across two ticks shows the timer no longer runs.
        int seconds = MainActivity.elapsedSeconds;
        ticks(2);
        assertEquals(seconds, MainActivity.elapsedSeconds);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The detached widget's open button still starts MainActivity from the service.
        widget.findViewById(R.id.open_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        // OFF: every probe stops, the state resets and the overlay shows its offline look.
        final AtomicInteger replies = new AtomicInteger();
        // A stage and a PingReset run, each of 50 pings 100 ms apart, give OFF live probes to
        // stop; on their own they would last at least five seconds.
        PingStage7 stage = PingStage7.onHost(MainActivity.pingHost);
        stage.setCount(50);
        stage.setDelay(100);
        stage.execute(new PingTask.PingCallback() {
            public void onResult(PingResult result) {
                replies.incrementAndGet();
            }

            public void onError(PingError error) {
            }

            public void onException(Exception e) {
            }
        });
        final CountDownLatch runFinished = new CountDownLatch(1);
        PingReset run = PingReset.forAddress(MainActivity.pingHost);
        run.setCount(50);
        run.setDelayMillis(100);
        run.start(new PingReset.Listener() {
            public void onResult(PingResult pingResult) {
            }

            public void onError(Exception exception) {
            }

            public void onFinished(PingError pingError) {
                runFinished.countDown();
            }
        });
        // Waits for a first reply so the stage is surely running when OFF is pressed.
        waitFor(() -> replies.get() > 0);
        MainActivity.statusOffButton.performClick();
        // onFinished within a second shows OFF ended the PingReset run; the 300 ms sleep lets a
        // ping in flight finish before the stage's count is taken and checked steady over 500 ms.
        assertTrue(runFinished.await(1, TimeUnit.SECONDS));
        Thread.sleep(300);
        int afterOff = replies.get();
        Thread.sleep(500);
        assertEquals(afterOff, replies.get());
        assertEquals(0, MainActivity.runState);
        assertEquals(0f, MainActivity.pingMs, 0f);
        assertTrue(shown(MainActivity.statusOnButton));
        assertFalse(shown(MainActivity.statusOffButton));
        // The overlay label stays reachable and shows its offline text.
        assertEquals("STATUS - OFFLINE", label.getText().toString());

        // The service is gone, so ON starts it again.
        MainActivity.statusOnButton.performClick();
        // A fresh music.action.start intent shows ON starts the service again.
        assertEquals("music.action.start", shadowOf(activity).getNextStartedService().getAction());
    }

    @Test
    public void notificationActionsPausePlayAndStop() throws Exception {
        MainActivity activity = launchPastSplash();
        ServiceController<MyForegroundService> controller = turnOn(activity);
        ticks(2);
        assertEquals(2, MainActivity.elapsedSeconds);

        Intent pause = new Intent("music.action.pause");
        // Pause zeroes elapsed time and ping, and the following ticks leave the time at 0.
        controller.withIntent(pause).startCommand(0, 2);
        assertEquals(0, MainActivity.elapsedSeconds);
        assertEquals(0f, MainActivity.pingMs, 0f);
        ticks(2);
        assertEquals(0, MainActivity.elapsedSeconds);

        // Kept so the test can check that play lets this lock go and holds a new one.
        PowerManager.WakeLock fromStart = ShadowPowerManager.getLatestWakeLock();
        controller.withIntent(new Intent("music.action.play")).startCommand(0, 3);
        ticks(2);
        assertEquals(2, MainActivity.elapsedSeconds);
        assertFalse(fromStart.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Stop makes the service stop itself.
        controller.withIntent(new Intent("music.action.stop")).startCommand(0, 4);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());

        MyForegroundService other = Robolectric.buildService(MyForegroundService.class).create().get();
        // A start with a null intent also makes the service stop itself.
        other.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(other).isStoppedBySelf());
    }
}
