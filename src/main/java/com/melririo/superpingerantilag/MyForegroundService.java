/*
 * Runs as a foreground service that keeps one custom notification, and an overlay window when
 * MainActivity.floatingEnabled is set, showing an elapsed-time clock and the latest ping time. A
 * one-second CountDownTimer chain, first started from buildNotification, calls tick. tick fires
 * probe tasks at MainActivity.pingHost, then runs runPingCycle, which rotates hosts, retunes probe
 * level, packet size and count, and launches a shell ping. Nearly all state lives in static fields
 * here and on MainActivity, so the activity and the service read and write the same values.
 * onStartCommand maps notification actions to start, pause, play and stop, while stopService,
 * stopRunnable and onDestroy let go of the locks and the overlay.
 */
package com.melririo.superpingerantilag;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.melririo.superpingerantilag.result.PingResult;
import com.melririo.superpingerantilag.result.PingError;
import com.melririo.superpingerantilag.ping.PingTask;
import com.melririo.superpingerantilag.ping.PingStage10;
import com.melririo.superpingerantilag.ping.PingStage11;
import com.melririo.superpingerantilag.ping.PingStage12;
import com.melririo.superpingerantilag.ping.PingStage13;
import com.melririo.superpingerantilag.ping.PingStage14;
import com.melririo.superpingerantilag.ping.PingStage15;
import com.melririo.superpingerantilag.ping.PingStage16;
import com.melririo.superpingerantilag.ping.PingStage17;
import com.melririo.superpingerantilag.ping.PingStage18;
import com.melririo.superpingerantilag.ping.PingStage19;
import com.melririo.superpingerantilag.ping.PingStage2;
import com.melririo.superpingerantilag.ping.PingStage3;
import com.melririo.superpingerantilag.ping.PingStage4;
import com.melririo.superpingerantilag.ping.PingStage5;
import com.melririo.superpingerantilag.ping.PingStage6;
import com.melririo.superpingerantilag.ping.PingStage7;
import com.melririo.superpingerantilag.ping.PingStage8;
import com.melririo.superpingerantilag.ping.PingStage9;
import com.melririo.superpingerantilag.ping.PingStage20;
import com.melririo.superpingerantilag.ping.PingReset;

import java.util.ArrayList;

public class MyForegroundService extends Service implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener {

    /**
     * The view with id main inside the overlay. The drag handler shows it while the window moves
     * and hides it when the finger lifts.
     */
    View mainView;
    private View floatingView;
    /**
     * Set by onTaskRemoved. While it is true, onStartCommand stops at once, and the next tick's
     * onFinish calls stopService instead of going on.
     */
    public static boolean stopRequested;
    /**
     * Assigned in onCreate only when floatingEnabled is set. refreshOverlay touches it only under
     * that same flag, so it is never read while unassigned.
     */
    public static FrameLayout pingFrame;
    /**
     * onStartCommand only adds to this value: 100 for each non-null intent, 5 more for a start
     * action, and 3 for a null intent.
     */
    public static int startCount = 1;
    public static TextView pingLabel;
    /**
     * Every buildNotification call replaces this with a fresh timer, so cancel and start always
     * act on the most recently built one.
     */
    public static CountDownTimer tickTimer;
    /**
     * Replaced on each scheduleReset. Timers started earlier keep running, and each of them only
     * sets probeReady to true.
     */
    public static CountDownTimer resetTimer;
    /**
     * Makes only the first buildNotification call start the tick chain. The play action clears it
     * so the next build starts a new chain.
     */
    boolean timerStarted = false;
    /**
     * Counts high-ping cycles toward the next retune in runPingCycle. It is cleared only after a
     * retune, so the cycles need not be consecutive, and all tune modes share it.
     */
    public static int stepCount;
    /**
     * Position in the host rotation of runPingCycle. It cycles through 0 to 4.
     */
    public static int hostIndex = 0;




    //WIDGET
    private WindowManager windowManager;
    /**
     * Holds whether refreshOverlay last handled runState == 1. Each branch acts only when runState
     * differs from that record, so repeated calls in the same state change nothing.
     */
    public static boolean offlineShown = false;
    /**
     * Sets padding, and the status text when ping text is shown, on the overlay. If both
     * showPingText and notificationMode are set, the padding of 100 is applied last and wins over
     * 0.
     */
    public static void refreshOverlay() {
        if (MainActivity.runState == 1) {
            if (!offlineShown) {
                if (MainActivity.showPingText && MainActivity.floatingEnabled) {
                    pingFrame.setPadding(0, 0, 0, 0);
                    pingLabel.setText("STATUS - OFFLINE");
                }
                if (MainActivity.notificationMode && MainActivity.floatingEnabled) {
                    pingFrame.setPadding(100, 100, 100, 100);
                }
                offlineShown = true;
            }
        } else {
            if (offlineShown) {
                if (MainActivity.showPingText && MainActivity.floatingEnabled) {
                    pingFrame.setPadding(0, 0, 0, 0);
                    pingLabel.setText("STATUS - OFFLINE");
                }
                if (MainActivity.notificationMode && MainActivity.floatingEnabled) {
                    pingFrame.setPadding(100, 100, 100, 100);
                }
                offlineShown = false;
            }
        }
    }



    //MEDIA
    private static ArrayList<String> pingArgs = new ArrayList<>();

        static {
        // The program name is the only entry. runPingCycle copies this list before adding options,
        // so options never pile up here.
        pingArgs.add("ping");
    }
    static final private String logTag = MyForegroundService.class.getSimpleName();
    /**
     * startForeground and every notify use this one id, so each update replaces the same
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 20092013;
    /**
     * Drives the button wiring in buildNotification: 10 after pause or error, 20 once prepared, 30
     * on start or play. The value 0 set in onCreate matches no case there.
     */
    private static int playState = 0;
    /**
     * Created with the service on the main thread and bound to its looper. It carries the delayed
     * stopRunnable, and stopService clears it.
     */
    private final Handler mainHandler = new Handler();
    private final Uri streamUri = Uri.parse("https://nfw.ria.ru/flv/audio.aspx?ID=75651129&type=mp3");

    /**
     * releasePlayer resets, releases and then nulls this field. The finally block nulls it even if
     * release throws.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Acquired only if Wi-Fi was connected at the moment of acquiring. Otherwise it stays null
     * after a release.
     */
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private NotificationManager notificationManager;
    /**
     * Carries notifyRunnable, which onPrepared starts and which then reposts itself every 10 s.
     */
    private Handler updateHandler = new Handler();


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(MyForegroundService.class.getSimpleName(), "onCreate()");
        // Resets the static state, since a class loaded earlier in the process may still hold a
        // value from a previous service instance.
        playState = 0;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //WIDGET
        if (MainActivity.floatingEnabled) {
            // Inflates with no parent because the WindowManager, not a view group, becomes the
            // parent in addView below.
            floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
            int LAYOUT_FLAG;
            // Android O and later require TYPE_APPLICATION_OVERLAY for windows drawn over other
            // apps. Older releases use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // The window wraps its content. FLAG_NOT_FOCUSABLE leaves key input to the app
            // underneath, and TRANSLUCENT lets transparent pixels of the layout show through.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    LAYOUT_FLAG,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            // With CENTER gravity, x and y are offsets from the screen centre. So 0,0 starts the
            // window centred, and dragging adds finger movement to these offsets.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.x = 0;
            layoutParams.y = 0;
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.addView(floatingView, layoutParams);

            final View collapseView = floatingView.findViewById(R.id.collapse_view);
            final View expandedContainer = floatingView.findViewById(R.id.expanded_container);

            final TextView expandedText = floatingView.findViewById(R.id.expanded_text_view);
            // Expanding happens only while the collapsed view is showing, so taps in the expanded
            // state are ignored here.
            floatingView.findViewById(R.id.show_expanded_view_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCollapsed()) {
                        collapseView.setVisibility(View.GONE);
                        expandedContainer.setVisibility(View.VISIBLE);
                        expandedText.setText("ping ");
                    }
                }
            });

            expandedContainer.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            collapseView.setVisibility(View.VISIBLE);
                            expandedContainer.setVisibility(View.GONE);
                        }
                    });

            // Calls stopSelf only. onDestroy then removes the overlay, cancels the tick timer and
            // drops the locks.
            floatingView.findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopSelf();
                }
            });

            // Kept static so tick and refreshOverlay can write ping text without a reference to
            // this instance.
            pingLabel = floatingView.findViewById(R.id.PINGresult);

            floatingView.findViewById(R.id.open_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyForegroundService.this, MainActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // service context, which has no task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    stopSelf();
                }
            });

            mainView = floatingView.findViewById(R.id.main);
            pingFrame = floatingView.findViewById(R.id.KUMPULAN);

            // Moves the whole overlay window by the raw screen distance the finger has travelled
            // since ACTION_DOWN.
            floatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
                private int initialX, initialY;
                private float initialTouchX, initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Records the window offset and finger position at touch down.
                            // Returning true keeps the move and up events of this gesture coming
                            // here.
                            initialX = layoutParams.x;
                            initialY = layoutParams.y;
                            initialTouchX = event.getRawX();
                            initialTouchY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_UP:
                            int Xdiff = (int) (event.getRawX() - initialTouchX);
                            int Ydiff = (int) (event.getRawY() - initialTouchY);

                            if (Xdiff < 10 && Ydiff < 10) {
                                mainView.setVisibility(View.GONE);
                            } else {
                                mainView.setVisibility(View.GONE);
                            }
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // For example, with x at 0 and a finger going down at rawX 300, a move
                            // to rawX 360 sets x to 60, and updateViewLayout redraws the window
                            // there.
                            layoutParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                            layoutParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                            mainView.setVisibility(View.VISIBLE);
                            windowManager.updateViewLayout(floatingView, layoutParams);
                            return true;
                    }
                    // Other actions, such as cancel, are not consumed.
                    return false;
                }
            });
        }
    }

    private boolean isCollapsed() {
        //return true if there is no floating view or its collapsed view is visible, false otherwise.
        return (floatingView == null) || (floatingView.findViewById(R.id.collapse_view).getVisibility() == View.VISIBLE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    /**
     * Called when MediaPlayer buffering status changes
     * Can be used to notify user on buffering-forwarding status
     *
     * @param mp      the MediaPlayer the update pertains to
     * @param percent the new buffering percentage
     * @see MediaPlayer.OnBufferingUpdateListener
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d(logTag, "Player onBufferingUpdate():" + percent);
    }

    /**
     * Called to indicate an error.
     *
     * @param mp    the MediaPlayer the error pertains to
     * @param what  the type of error that has occurred:
     * @param extra an extra code, specific to the error. Typically
     *              implementation dependant.
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     * @see MediaPlayer.OnErrorListener
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Releases the player and both locks, then schedules stopRunnable 20 s later. The
        // notification is built before playState becomes 10, so it is wired from the previous
        // state.
        Log.d(logTag, "Player onError() what:" + what);
        releasePlayer();
        mainHandler.postDelayed(stopRunnable, 20 * 1000);
        notificationManager.notify(NOTIFICATION_ID, buildNotification());
        playState = 10;
        return false;
    }

    /**
     * Called when MediaPlayer is ready to start playback
     *
     * @param mp the MediaPlayer that is ready for playback
     * @see MediaPlayer.OnPreparedListener
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(logTag, "Player onPrepared()");
        // playState is set before the notify, so the rebuilt notification wires the player button
        // to pause.
        playState = 20;
        notificationManager.notify(NOTIFICATION_ID, buildNotification());
        try {
            mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
        // A delay of 0 posts the first notification refresh right away. notifyRunnable then
        // reposts itself every 10 s.
        updateHandler.postDelayed(notifyRunnable, 0);
    }

    /**
     * Releases resources used by the MediaPlayer, WakeLock and WifiLock.
     */
    private void releasePlayer() {
        // reset comes before release. The locks are dropped whether or not a player exists, so
        // callers use this method to clear locks as well.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                Log.d(logTag, "Player destroyed");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer = null;
            }
        }
        releaseWifiLock();
        releaseWakeLock();
    }

    /**
     * Each call creates a new lock and overwrites the field. Callers first go through
     * releasePlayer, so the previous lock is let go before it is replaced.
     */
    private void acquireWakeLock() {
        PowerManager powerManager = ((PowerManager) getSystemService(POWER_SERVICE));
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, MyForegroundService.class.getSimpleName());
        wakeLock.acquire();
        Log.d(logTag, "Player lockCPU()");
    }

    private void releaseWakeLock() {
        // Acts only on a held lock and nulls it afterwards, so later calls do nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
            Log.d(logTag, "Player unlockCPU()");
        }
    }

    /**
     * Takes a Wi-Fi lock only when the Wi-Fi network is connected. WIFI_MODE_FULL_HIGH_PERF is
     * used from API 12 and WIFI_MODE_FULL before that.
     */
    private void acquireWifiLock() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null && info.isConnected()) {
            int wifiMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ? WifiManager.WIFI_MODE_FULL_HIGH_PERF : WifiManager.WIFI_MODE_FULL;
            wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(wifiMode, MyForegroundService.class.getSimpleName());
            wifiLock.acquire();
            Log.d(logTag, "Player lockWiFi()");
        }
    }

    private void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
            wifiLock = null;
            Log.d(logTag, "Player unlockWiFi()");
        }
    }

    /**
     * Besides returning the notification, this method creates the channel on first use, rewrites
     * MainActivity.elapsedText and replaces tickTimer. It starts that timer only while
     * timerStarted is false.
     */
    private Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "foreground_channel_id";

            // On O and later, the channel is created once and then found by id on every later
            // call.
            NotificationChannel channel = notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID);
            if (channel == null) {
                //version is at least Oreo, but there is no channel yet
                CharSequence channelName = "haha";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);

            }
        }
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setAction("music.action.main");
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent instead
        // of making a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mainIntent, flag);

        Intent pauseIntent = new Intent(this, MyForegroundService.class);
        pauseIntent.setAction("music.action.pause");
        // The three service intents share request code 0 but differ in action, and Intent equality
        // compares actions, so they stay three separate PendingIntents.
        PendingIntent pausePendingIntent = PendingIntent.getService(this, 0, pauseIntent, flag);

        Intent playIntent = new Intent(this, MyForegroundService.class);
        playIntent.setAction("music.action.play");
        PendingIntent playPendingIntent = PendingIntent.getService(this, 0, playIntent, flag);

        Intent stopIntent = new Intent(this, MyForegroundService.class);
        stopIntent.setAction("music.action.stop");
        PendingIntent stopPendingIntent = PendingIntent.getService(this, 0, stopIntent, flag);


        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.radio_notification);
        // The home button always sends the stop action, whatever playState is.
        rv.setOnClickPendingIntent(R.id.ui_notification_home_button, stopPendingIntent);

        // For example, state 10 hides the progress bar and sends play, 20 hides it and sends
        // pause, and 30 shows it and sends pause. Any other value leaves the layout's defaults.
        switch (playState) {


            case 10:
                rv.setViewVisibility(R.id.ui_notification_progress_bar, View.INVISIBLE);
                rv.setOnClickPendingIntent(R.id.ui_notification_player_button, playPendingIntent);
                break;


            case 20:
                rv.setViewVisibility(R.id.ui_notification_progress_bar, View.INVISIBLE);
                rv.setOnClickPendingIntent(R.id.ui_notification_player_button, pausePendingIntent);
                break;

            case 30:
                rv.setViewVisibility(R.id.ui_notification_progress_bar, View.VISIBLE);
                rv.setOnClickPendingIntent(R.id.ui_notification_player_button, pausePendingIntent);
                break;
        }

        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one created above, or the notification is not posted
            // on O and later.
            builder = new NotificationCompat.Builder(this,
                    "foreground_channel_id");
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.a(rv);
        builder.b(R.drawable.ic_launcher);
        builder.a("service");
        builder.a((CharSequence) (MainActivity.elapsedSeconds + ""));
        builder.d(true);
        builder.c(true);
        builder.a(true);
        builder.a(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.c(Notification.VISIBILITY_PUBLIC);
        }
        // Pads minutes below 10 and seconds below 10 with a zero. For example, 5 min 7 s gives
        // 05:07 and 12 min 45 s gives 12:45.
        if (MainActivity.elapsedMinutes < 10) {
            if (MainActivity.elapsedSeconds >= 10) {
                MainActivity.elapsedText = "0" + MainActivity.elapsedMinutes + ":" + MainActivity.elapsedSeconds;
            } else {
                MainActivity.elapsedText = "0" + MainActivity.elapsedMinutes + ":0" + MainActivity.elapsedSeconds;
            }
        } else {
            if (MainActivity.elapsedSeconds >= 10) {
                MainActivity.elapsedText = "" + MainActivity.elapsedMinutes + ":" + MainActivity.elapsedSeconds;
            } else {
                MainActivity.elapsedText = "" + MainActivity.elapsedMinutes + ":0" + MainActivity.elapsedSeconds;
            }
        }

        // A one-shot 1000 ms timer makes a one-second tick. onFinish calls buildNotification,
        // which replaces the static tickTimer with a new unstarted timer, and the
        // tickTimer.start() that follows starts that new one. This keeps the chain going until
        // stopRequested is set, pause cancels it or the service is destroyed.
        tickTimer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // An exception thrown before tickTimer.start() is swallowed and ends the
                // one-second chain. Only the play action, by clearing timerStarted, begins a new
                // chain.
                try {

                    // stopService ends in stopSelf, and the cancel stops the newest timer, which
                    // was built during this same run.
                    if (stopRequested == true) {
                        stopService();
                        tickTimer.cancel();
                    } else {

                        // The clock and tick run only while runState is 1. Otherwise the chain
                        // just rebuilds the notification and waits another second.
                        if (MainActivity.runState == 1) {
                            MyForegroundService.this.tick();
                            // Rolls over at 59. For example, 3:59 becomes 4:00, so seconds stay in
                            // 0 to 59.
                            if (MainActivity.elapsedSeconds > 58) {

                                MainActivity.elapsedMinutes++;
                                MainActivity.elapsedSeconds = 0;
                            } else {
                                MainActivity.elapsedSeconds++;
                            }

                        }
                        notificationManager.notify(NOTIFICATION_ID, buildNotification());
                        tickTimer.start();

                    }
                } catch (Exception e) {
                }
            }
        };

        // Later builds, from notify calls or notifyRunnable, create unstarted timers. The running
        // chain starts whichever one is current when it calls tickTimer.start().
        if (timerStarted == false) {
            tickTimer.start();
            timerStarted = true;

        }




        // Two decimals in the default locale. For example, 3 min 7 s with 45.6 ms shows "03:07 -
        // PING:45.60 ms".
        rv.setTextViewText(R.id.textdetik, MainActivity.elapsedText + " - PING:" + String.format("%.2f ms", MainActivity.pingMs));

        return builder.a();
    }

    /**
     * The two blocks are independent. With notificationMode and runState 1, and with showPingText
     * and floatingEnabled both set, probes and runPingCycle run twice in one tick. The second
     * block runs them whatever runState is.
     */
    void tick() {

        if (MainActivity.notificationMode && (MainActivity.runState == 1)) {
            if (MainActivity.probeReady) {
                MyForegroundService.this.runProbes();
            }
            MyForegroundService.this.runPingCycle();
            MyForegroundService.this.refreshOverlay();

        }

        if (MainActivity.showPingText && MainActivity.floatingEnabled) {
            if (MainActivity.runState == 1) {
                // The label is updated only while running. Otherwise it keeps the last text or the
                // status set by refreshOverlay.
                pingLabel.setText("PING - " + String.format("%.2f ms", MainActivity.pingMs));
            }
            if (MainActivity.probeReady) {
                MyForegroundService.this.runProbes();
            }
            MyForegroundService.this.runPingCycle();
            MyForegroundService.this.refreshOverlay();
        }
    }

    /**
     * Fires one probe per level up to probeLevel. Level 1 fires only PingTask, level 5 fires
     * PingTask plus stages 2 to 5, and any level of 20 or more fires all 20. A negative level
     * fires none. An exception from any stage is swallowed and skips the stages after it.
     */
    void runProbes() {
        try {
            // Cleared first, so probes do not run again until scheduleReset's timer fires or
            // runPingCycle finds pingMs at 0.
            MainActivity.probeReady = false;

            if (MainActivity.probeLevel >= 0) {
                PingTask task = PingTask.onHost(MainActivity.pingHost);
                task.setCount(1);
                task.setTimeout(MainActivity.pingTimeout);
                task.setDelay(0);
                // Only PingTask reports back. It writes the measured time into pingMs, and errors
                // leave pingMs at its old value, which runPingCycle then reads as unchanged.
                task.execute(new PingTask.PingCallback() {
                    @Override
                    public void onResult(PingResult result) {
                        MainActivity.pingMs = result.getTimeTaken();
                    }

                    @Override
                    public void onError(PingError error) {

                    }

                    @Override
                    public void onException(Exception e) {
                    }
                });
            }

            // Each stage gets the same host, a count of 1, the current pingTimeout and no delay.
            // Their results are not read here.
            if (MainActivity.probeLevel >= 2) {
                PingStage2 stage = PingStage2.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }

            if (MainActivity.probeLevel >= 3) {
                PingStage3 stage = PingStage3.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }

            if (MainActivity.probeLevel >= 4) {
                PingStage4 stage = PingStage4.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }

            if (MainActivity.probeLevel >= 5) {
                PingStage5 stage = PingStage5.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 6) {
                PingStage6 stage = PingStage6.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }

            if (MainActivity.probeLevel >= 7) {
                PingStage7 stage = PingStage7.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 8) {
                PingStage8 stage = PingStage8.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }

            if (MainActivity.probeLevel >= 9) {
                PingStage9 stage = PingStage9.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 10) {
                PingStage10 stage = PingStage10.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 11) {
                PingStage11 stage = PingStage11.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 12) {
                PingStage12 stage = PingStage12.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 13) {
                PingStage13 stage = PingStage13.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 14) {
                PingStage14 stage = PingStage14.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 15) {
                PingStage15 stage = PingStage15.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 16) {
                PingStage16 stage = PingStage16.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 17) {
                PingStage17 stage = PingStage17.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 18) {
                PingStage18 stage = PingStage18.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();
            }
            if (MainActivity.probeLevel >= 19) {
                PingStage19 stage = PingStage19.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();

            }

            if (MainActivity.probeLevel >= 20) {
                PingStage20 stage = PingStage20.onHost(MainActivity.pingHost);
                stage.setCount(1);
                stage.setTimeout(MainActivity.pingTimeout);
                stage.setDelay(0);
                stage.execute();

            }
        } catch (Exception e) {

        }
    }


    void runPingCycle() {

        // an unchanged ping value switches to the next target host
        if (MainActivity.lastPingMs == MainActivity.pingMs) {
            // Cancels the running probes and pauses new ones for 2 s before the host changes.
            MyForegroundService.this.scheduleReset();
            switch (hostIndex) {
                case 0:
                    MainActivity.pingHost = "1.1.1.1";
                    hostIndex++;
                    break;
                case 1:
                    MainActivity.pingHost = "8.8.8.8";
                    hostIndex++;
                    break;
                case 2:
                    MainActivity.pingHost = "www.google.com";
                    hostIndex++;
                    break;
                case 3:
                    MainActivity.pingHost = "www.facebook.com";
                    hostIndex++;
                    break;
                case 4:
                    hostIndex = 0;
                    break;
            }
        }

        // After this step lastPingMs always equals pingMs. The next cycle sees a change only if a
        // probe callback writes a different value in between, and the comparison is exact.
        if (MainActivity.lastPingMs != MainActivity.pingMs) {
            MainActivity.lastPingMs = MainActivity.pingMs;
        }

        // An exception anywhere below, such as start failing to launch ping, is swallowed. It
        // skips the rest of this cycle, including the timeout and probeReady updates.
        try {
            // The tuning branches act only when pingMs is at least 100. Below that, each mode
            // leaves every setting as it is.
            if (MainActivity.useSpecialMode) {
                if (MainActivity.tuneMode == 1) {
                    if (MainActivity.pingMs >= 100) {

                        // Mode 1 retunes on the third high cycle, as stepCount goes 0, 1, 2.
                        // probeLevel then climbs by 2 up to 22 and wraps to 2, for example 20 to
                        // 22 to 2.
                        if (stepCount <= 1) {
                            stepCount++;

                        } else {

                            if (MainActivity.probeLevel > 20) {
                                MainActivity.probeLevel = 2;
                            } else {
                                MainActivity.probeLevel = MainActivity.probeLevel + 2;
                            }

                            MyForegroundService.this.scheduleReset();
                            stepCount = 0;
                        }


                    }
                } else if (MainActivity.tuneMode == 2) {

                    if (MainActivity.pingMs >= 100) {

                        // Mode 2 retunes on the second high cycle. It fixes probeLevel at 5 and
                        // adds 200 to packetSize until it passes 4000, for example 32 up to 4032
                        // and then back to 32.
                        if (stepCount <= 0) {
                            stepCount++;
                        } else {
                            MainActivity.probeLevel = 5;

                            if (MainActivity.packetSize > 4000) {
                                MainActivity.packetSize = 32;
                            } else {
                                MainActivity.packetSize += 200;
                            }
                            MyForegroundService.this.scheduleReset();
                            stepCount = 0;
                        }
                    }
                } else if (MainActivity.tuneMode == 3) {
                    if (MainActivity.pingMs >= 100) {

                        // Mode 3 steps probeLevel as in mode 1. packetSize rises by 100 from 32 to
                        // 1032, then returns to 32.
                        if (stepCount <= 1) {
                            stepCount++;
                        } else {

                            if (MainActivity.probeLevel > 20) {
                                MainActivity.probeLevel = 2;
                            } else {
                                MainActivity.probeLevel = MainActivity.probeLevel + 2;
                            }
                            if (MainActivity.packetSize > 1000) {
                                MainActivity.packetSize = 32;
                            } else {
                                MainActivity.packetSize += 100;
                            }
                            MyForegroundService.this.scheduleReset();
                            stepCount = 0;
                        }
                    }
                } else if (MainActivity.tuneMode == 4) {
                    if (MainActivity.pingMs >= 100) {

                        if (stepCount <= 1) {
                            stepCount++;
                        } else {
                            if (MainActivity.probeLevel > 20) {
                                MainActivity.probeLevel = 2;
                            } else {
                                MainActivity.probeLevel = MainActivity.probeLevel + 2;
                            }
                            if (MainActivity.packetSize > 1000) {
                                MainActivity.packetSize = 32;
                            } else {
                                MainActivity.packetSize += 100;
                            }
                            // Mode 4 adds to mode 3 an extraCount that cycles 1, 2, 3, 1, which
                            // changes the ping count launched below.
                            if (MainActivity.extraCount > 2) {
                                MainActivity.extraCount = 1;
                            } else {
                                MainActivity.extraCount++;
                            }

                            MyForegroundService.this.scheduleReset();
                            stepCount = 0;
                        }


                    }
                } else if (MainActivity.tuneMode == 5) {
                    if (MainActivity.pingMs >= 100) {

                        // Mode 5 retunes on the second high cycle. probeLevel goes up by 1 to 9
                        // and wraps to 2, packetSize rises by 300 until it passes 8000, and
                        // extraCount cycles 2 to 5.
                        if (stepCount <= 0) {
                            stepCount++;
                        } else {
                            if (MainActivity.probeLevel > 8) {
                                MainActivity.probeLevel = 2;
                            } else {
                                MainActivity.probeLevel++;
                            }
                            if (MainActivity.packetSize > 8000) {
                                MainActivity.packetSize = 32;
                            } else {
                                MainActivity.packetSize += 300;
                            }
                            if (MainActivity.extraCount > 4) {
                                MainActivity.extraCount = 2;
                            } else {
                                MainActivity.extraCount++;
                            }

                            MyForegroundService.this.scheduleReset();
                            stepCount = 0;
                        }


                    }
                }
            }
            // A total of zero skips launching the shell ping.
            MainActivity.pingCount = MainActivity.baseCount + MainActivity.extraCount;
            if (MainActivity.pingCount != 0) {


                ArrayList<String> cmd = new ArrayList<>(pingArgs);
                cmd.add("-w 0");
                cmd.add("-i 0.2");
                cmd.add("-s " + MainActivity.packetSize);
                cmd.add("-c " + MainActivity.pingCount);
                cmd.add("1.1.1.1");
                Log.i("Ping Command", "Running Command: " + cmd);
                // The process is started and left alone. Its output is not read and nothing waits
                // for it to exit.
                new ProcessBuilder().command(cmd).redirectErrorStream(true).start();
            }

            // Every cycle at 120 ms or more raises the probe timeout by 200. For example 1, 201,
            // 401, 601, 801, and then 1001, which the next check turns back into 1 in the same
            // cycle.
            if (MainActivity.pingMs >= 120) {
                MainActivity.pingTimeout += 200;

                MyForegroundService.this.scheduleReset();
            }
            if (MainActivity.pingTimeout >= 850) {
                MainActivity.pingTimeout = 1;

                MyForegroundService.this.scheduleReset();

            }
            // A zero ping, after pause, play or before any result, re-arms runProbes for the next
            // tick.
            if (MainActivity.pingMs == 0) {
                MainActivity.probeReady = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Calls PingReset.reset, cancels every probe task type, and sets probeReady back to true after
     * 2 s. It may run several times in one cycle, and each call starts its own timer.
     */
    void scheduleReset() {
        PingReset.reset();
        PingTask.cancelAll();
        PingStage2.cancelAll();
        PingStage3.cancelAll();
        PingStage4.cancelAll();
        PingStage5.cancelAll();
        PingStage6.cancelAll();
        PingStage7.cancelAll();
        PingStage8.cancelAll();
        PingStage9.cancelAll();
        PingStage10.cancelAll();
        PingStage11.cancelAll();
        PingStage12.cancelAll();
        PingStage13.cancelAll();
        PingStage14.cancelAll();
        PingStage15.cancelAll();
        PingStage16.cancelAll();
        PingStage17.cancelAll();
        PingStage18.cancelAll();
        PingStage19.cancelAll();
        PingStage20.cancelAll();
        resetTimer = new CountDownTimer(2000, 2000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                MainActivity.probeReady = true;

            }
        };
        resetTimer.start();
    }

    /**
     * releasePlayer already drops both locks, so the two release calls after it do nothing then.
     * stopSelf leads to onDestroy, whose parent check keeps the overlay from being removed twice.
     */
    void stopService() {
        Log.i(logTag, "Received Stop Intent");
        releasePlayer();
        releaseWakeLock();
        releaseWifiLock();
        if (MainActivity.floatingEnabled) {
            if (floatingView != null) {
                windowManager.removeView(floatingView);
            }
        }
        // Removes a pending stopRunnable and any other message posted on this handler.
        mainHandler.removeCallbacksAndMessages(null);
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Once the task has been removed, every later start command just stops the service.
        if (stopRequested) {
            Log.i(logTag, "Received Stop Intent");
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        } else {

            // With no intent, there is no action to carry out, so the service stops.
            if (intent == null) {
                stopForeground(true);
                stopSelf();
                startCount = startCount + 3;
                return START_NOT_STICKY;
            } else {
                startCount = startCount + 100;
                String action = intent.getAction();

                switch (action) {
                    case "music.action.start":
                        startCount = startCount + 5;
                        Log.i(logTag, "Received start Intent ");
                        playState = 30;
                        // playState 30 is set first, so the first notification shows the progress
                        // bar. This first build also starts the tick chain.
                        startForeground(NOTIFICATION_ID, buildNotification());

                        releasePlayer();
                        acquireWifiLock();
                        acquireWakeLock();
                        return START_NOT_STICKY;
                    case "music.action.pause":
                        MyForegroundService.this.scheduleReset();
                        // Cancels the running chain. The notify below builds a new timer, but
                        // timerStarted is still true, so that timer is not started and the clock
                        // stays stopped.
                        tickTimer.cancel();
                        MainActivity.elapsedMinutes = 0;
                        MainActivity.elapsedSeconds = 0;
                        MainActivity.pingMs = 0;
                        playState = 10;
                        notificationManager.notify(NOTIFICATION_ID, buildNotification());

                        Log.i(logTag, "Clicked Pause");
                        return START_NOT_STICKY;
                    case "music.action.play":
                        // Clearing this makes the buildNotification call below start a fresh
                        // chain, with the clock zeroed first.
                        timerStarted = false;
                        MainActivity.elapsedMinutes = 0;
                        MainActivity.elapsedSeconds = 0;
                        MainActivity.pingMs = 0;
                        playState = 30;
                        notificationManager.notify(NOTIFICATION_ID, buildNotification());
                        Log.i(logTag, "Clicked Play");

                        // As on start, drops the locks still held so the new ones do not replace
                        // them unreleased.
                        releasePlayer();
                        acquireWifiLock();
                        acquireWakeLock();
                        return START_NOT_STICKY;


                    case "music.action.stop":
                        Log.i(logTag, "Received Stop Intent");


                        // stopSelf leads to onDestroy, which releases the locks and the overlay
                        // and cancels the tick timer.
                        stopForeground(true);
                        stopSelf();
                        return START_NOT_STICKY;


                    // Any other action, including ones this switch does not know, stops the
                    // service.
                    default:
                        stopForeground(true);
                        stopSelf();
                        return START_NOT_STICKY;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopSelf alone (overlay exit or open, the stop action) ends here without stopService, so
        // the locks, the overlay and the tick chain are let go here too. removeView clears the
        // parent at once, so an overlay that stopService removed is not removed twice.
        releasePlayer();
        if (floatingView != null && floatingView.getParent() != null) {
            windowManager.removeView(floatingView);
        }
        if (tickTimer != null) {
            tickTimer.cancel();
        }
        // The next ON starts the service again, and with it a new tick chain.
        MainActivity.serviceStarted = false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Setting the flag first makes any tick or start command that arrives during shutdown stop
        // as well.
        stopRequested = true;
        stopService();

        super.onTaskRemoved(rootIntent);

    }


    /**
     * Rebuilds the notification every 10 s. Each rebuild also replaces tickTimer with an unstarted
     * timer that the running chain picks up.
     */
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            notificationManager.notify(NOTIFICATION_ID, buildNotification());
            updateHandler.postDelayed(this, 10000);
        }
    };

    /**
     * Posted 20 s after a player error. stopService cancels it by clearing mainHandler.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            releaseWifiLock();
            releaseWakeLock();
            stopForeground(true);
            stopSelf();
        }
    };
}
