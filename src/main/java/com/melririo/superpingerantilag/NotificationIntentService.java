/*
 * Runs a background service that, on two java.util.Timer threads, keeps a status notification
 * refreshed once per second and repeatedly fires pings at a DNS host. The one-second timer
 * advances the minute and second counters kept as static fields on MainActivity, redraws the
 * notification through SHOWNOTIF and records the latest round-trip time. The second timer, whose
 * period is delayPING plus 100 ms, calls CALLPING, which fires pings sized by SPEEDBERAPA and then
 * hands off to CALLPING_2. CALLPING_2 rotates the target host, shortens delayPING and, in auto
 * mode, steps through modeswitch states that launch system ping processes. All tuning state lives
 * in MainActivity statics shared by the UI and both timer threads, and shutdown runs through
 * stoptimertask and CLEARALLNOTIF.
 */
package com.melririo.superpingerantilag;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.melririo.superpingerantilag.ping.PingResult;
import com.melririo.superpingerantilag.ping.PingStats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationIntentService extends IntentService {

    private static final int NOTIFICATION_ID = 1;
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_DELETE = "ACTION_DELETE";
    /**
     * Set by onDestroy and onTaskRemoved; once true, every later SHOWNOTIF call takes the cleanup
     * branch instead of posting. Nothing in this class sets it back to false.
     */
    public static boolean KILL_ALL_PROCCESS = false;


    Handler handler;
    Runnable runnable;
    private Timer timer;
    private TimerTask timerTask;
    private TimerTask timerTask2;
    private Timer timer2;

    /**
     * True after the OFF notification has been posted, so the one-second ticks do not repost it;
     * an active notification clears it so a later switch to OFF posts once more.
     */
    public static boolean SEKALI_NOTIFOFF = false;
    public static boolean SUDAHBERJALAN =false;

    private final IBinder mBinder = new LocalBinder();
    public class LocalBinder extends Binder {
        NotificationIntentService getService() {
            return NotificationIntentService.this;
        }
    }

    /**
     * Holds the most recently started system ping process; each new command in CALLPING_2 replaces
     * the reference.
     */
    public static Process _process;
    /**
     * Filled with the single element "ping" by the static block. Every command copies it into a
     * new list before adding options, so it never grows past that one element.
     */
    private static ArrayList<String> BASE_CMD = new ArrayList<>();

    @Override
    public void onLowMemory() {

    }


    static {

        BASE_CMD.add("ping");
    }



    @Override
    public void onCreate() {

        super.onCreate();

    }

    /**
     * The timer null check keeps a repeated start from creating a second pair of timers. timer2 is
     * started before timer, matching RESETTIMER. START_STICKY asks the system to recreate the
     * service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(timer==null) {

            startTimer2();
            startTimer();

        }



        return START_STICKY;
    }

    /**
     * Runs on the one-second Timer thread. It either tears everything down when KILL_ALL_PROCCESS
     * is set, or builds a notification whose text reflects superad, DIBACKGROUND and the latest
     * ping time.
     */
    void SHOWNOTIF() {

        if (KILL_ALL_PROCCESS) {

            stoptimertask();
            CLEARALLNOTIF();
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();

        } else {

            // The channel id and name are derived from the package name, so they are the same on
            // every call. Re-creating a channel with an existing id does not add a second channel.
            String CHANNEL_ID = "MY" + this.getPackageName();// The id of the channel.
            CharSequence name = "MYname" + this.getPackageName();// The user-visible name of the channel.

            String msgnotif;
            String NamaApp = this.getResources().getString(R.string.app_name);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                notificationChannel.setDescription("This is my channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(true);


                if (nm != null) {
                    nm.createNotificationChannel(notificationChannel);
                }

            }
            // Tapping the notification opens MainActivity as a launcher entry. Request code 0 with
            // FLAG_UPDATE_CURRENT makes each rebuild update the same PendingIntent rather than add
            // another.
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);


            if (MainActivity.superad == 0) {
                msgnotif = "STATUS : OFF ";
            } else {
                if (MainActivity.DIBACKGROUND) {
                    if(MainActivity.waktuping <= 0.0f) {
                        msgnotif = "ACTIVE - waiting for server response";
                    }else {
                        // Example: menit 2, detik 5, waktuping 23.456, SPEEDBERAPA 3, modeswitch
                        // 2, delayPING 900, kecepatanRADIO 4 gives "ACTIVE - 2m5s  |  23.46 ms -
                        // 329004". The last four values are joined with no separators.
                        msgnotif = "ACTIVE - " + MainActivity.menit + "m" + MainActivity.detik + "s";
                        msgnotif += " " + " | " + " " + String.format("%.2f ms", MainActivity.waktuping) + " - " + MainActivity.SPEEDBERAPA + MainActivity.modeswitch + MainActivity.delayPING + MainActivity.kecepatanRADIO ;

                    }
                } else {
                    msgnotif = "ACTIVE - lets play the games";
                }
            }


            if (MainActivity.superad == 0) {

                // The "off" notification is only shown once
                if(!SEKALI_NOTIFOFF) {

                    mBuilder
                            .setContentTitle(NamaApp)
                            .setContentText(msgnotif)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setPriority(NotificationCompat.PRIORITY_LOW)//Importance
                            .setContentIntent(contentIntent)//Intent
                            .setAutoCancel(true)//Kalau Burron Di klik,, Notifikasi akan Hilang
                            .setOngoing(false)//kalau true ga bisa swape,mati sendiri,dia tdk bisa di dismiss,# notif yg di kirim
                            .setOnlyAlertOnce(true);//bunyi dan kedip cuma sekali



                    // The startForeground call and both notify calls use the same id, so each one
                    // replaces the previous notification rather than stacking.
                    Notification nott=mBuilder.getNotification();

                    startForeground(19982009, nott);
                    nm.notify(19982009, nott);
                    nm.notify(19982009, mBuilder.build());
                    SEKALI_NOTIFOFF = true;
                }

            } else {

                // Active state is posted on every tick and marked ongoing so it cannot be swiped
                // away. setOnlyAlertOnce keeps these per-second updates from alerting again.
                mBuilder
                        .setContentTitle(NamaApp)
                        .setContentText(msgnotif)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setPriority(NotificationCompat.PRIORITY_LOW)//Importance
                        .setContentIntent(contentIntent)//Intent
                        .setAutoCancel(true)//Kalau Burron Di klik,, Notifikasi akan Hilang
                        .setOngoing(true)//kalau true ga bisa swape,mati sendiri,dia tdk bisa di dismiss,# notif yg di kirim
                        .setOnlyAlertOnce(true);//bunyi dan kedip cuma sekali


                Notification nott=mBuilder.getNotification();
                startForeground(19982009, nott);
                nm.notify(19982009, nott);
                nm.notify(19982009, mBuilder.build());


                // Clearing the flag here is what lets the OFF branch above post once more the next
                // time superad drops to 0.
                if(SEKALI_NOTIFOFF) {

                    SEKALI_NOTIFOFF=false;


                }

            }

        }


    }

    /**
     * Both timers are replaced rather than rescheduled, because a cancelled java.util.Timer cannot
     * accept new tasks. Restarting also re-reads delayPING, so changes made by CALLPING_2 reach
     * timer2's period only through this method.
     */
    public void RESETTIMER() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }

        startTimer2();
        startTimer();

    }

    /**
     * Each call makes a fresh Timer and keeps only the newest reference. Callers must cancel the
     * old one first, as RESETTIMER does, or two tick threads would advance the counters together.
     */
    public void startTimer() {
        //set a new Timer

        timer = new Timer();

        //initialize the TimerTask's job


        timerTask = new TimerTask() {
            public void run() {



                    // From minute 5 on, the first tick of each minute cancels and recreates both
                    // timers, so timer2 gets a full period to run before the next rebuild.
                    // Cancelling from inside its own task lets this run finish. The new timer's
                    // first run comes 1000 ms later, so ticks stay about a second apart.
                    if(MainActivity.menit>=5 && MainActivity.detik==0){
                        RESETTIMER();
                    }




                SHOWNOTIF();

                // Seconds run 0 to 59, and the tick after 59 rolls over, so each minute is 60
                // ticks.
                if (MainActivity.detik > 58) {
                    MainActivity.menit = MainActivity.menit + 1;
                    MainActivity.detik = 0;
                } else {
                    MainActivity.detik = MainActivity.detik + 1;
                }

                // Pings only while superad is 1. Otherwise waktuping keeps its last value, and the
                // notification shows OFF anyway.
                if (MainActivity.superad == 1) {

                    // The result callback stores getTimeTaken in waktuping. This is the only
                    // assignment to it in this file, and both SHOWNOTIF and CALLPING_2 read it.
                    PingCek.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing(new PingCek.PingListener() {
                        @Override
                        public void onResult(PingResult pingResult) {

                            MainActivity.waktuping = pingResult.getTimeTaken();

                        }

                        @Override
                        public void onFinished(PingStats pingStats) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }


                    });
                }

            }
        };


        // The first tick comes one second after scheduling, then one every second; schedule is
        // fixed-delay, so a slow tick pushes the following ones later.
        timer.schedule(timerTask, 1000, 1000);//Timer kelipatan


    }

    public void startTimer2() {
        //set a new Timer

        timer2 = new Timer();

        //initialize the TimerTask's job


        timerTask2 = new TimerTask() {
            public void run() {

                CALLPING();

            }


        };


        // The period is read once here. For example, delayPING 900 gives a first run after 1000 ms
        // and one every 1000 ms after that. CALLPING_2 resets any value at or below 100 to 1000,
        // so once it has run, the period is above 200 ms.
        timer2.schedule(timerTask2, MainActivity.delayPING+100, MainActivity.delayPING+100);//Timer kelipatan



    }

    /**
     * Runs on timer2's thread. It refreshes kecepatanRADIO from the radio buttons, fires
     * manual-mode pings, and always ends by calling CALLPING_2.
     */
    void CALLPING() {

           try{


               // The checks run in order, so if several buttons report checked the last one wins.
               // The values 0, 2, 4 and 8 feed the notification text and the final ping count in
               // CALLPING_2.
               if(MainActivity.radioButton1.isChecked()){
                   MainActivity.kecepatanRADIO = 0;
               }
               if(MainActivity.radioButton2.isChecked()){
                   MainActivity.kecepatanRADIO = 2;
               }
               if(MainActivity.radioButton3.isChecked()){
                   MainActivity.kecepatanRADIO = 4;
               }
               if(MainActivity.radioButton4.isChecked()){
                   MainActivity.kecepatanRADIO = 8;
               }


               // Manual pings fire only when active, in background and not in auto mode. Auto-mode
               // pings are issued by CALLPING_2 instead.
               if (MainActivity.superad == 1) {

              if (MainActivity.DIBACKGROUND) {

                  if (!MainActivity.automode) {
                      // Levels 1 to 15 split the pings across PingAz, PingBz and PingCz, with
                      // setTimes counts that grow with the level; for example, 7 gives 3 on PingAz
                      // and 4 on PingBz. Levels 100 to 500 use PingAz alone with 3, 5, 6, 8 and
                      // 10. Any other value fires nothing.
                      if (MainActivity.SPEEDBERAPA == 1) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 2) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 3) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 4) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 5) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 6) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 7) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(4).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 8) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(4).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(4).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 9) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 10) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 11) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 12) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(2).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 13) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 14) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(4).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(4).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(4).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 15) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(5).doPing();
                          PingBz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(5).doPing();
                          PingCz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(5).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 100) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 200) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(5).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 300) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(6).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 400) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(8).doPing();
                      }
                      if (MainActivity.SPEEDBERAPA == 500) {
                          PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(10).doPing();
                      }

                  }
              }
          }




               } catch(Exception e){
               }


               // Sits outside the try, so an exception above, such as a NullPointerException from
               // an unset radio button field, is swallowed and the adjustment step still runs.
               CALLPING_2();




    }

    /**
     * Reads the latest waktuping to retarget the host, tune delayPING and, in auto mode,
     * SPEEDBERAPA and modeswitch. It then always launches one more system ping.
     */
    void CALLPING_2() {


        // No response yet: switch to the other DNS host
        if (MainActivity.waktuping<=0.0f) {

            if (MainActivity.PingKE=="8.8.8.8") {
                MainActivity.PingKE="1.1.1.1";
            }else

            if (MainActivity.PingKE=="") {
                MainActivity.PingKE="8.8.8.8";
            }else{
                if (MainActivity.PingKE=="1.1.1.1") {
                    MainActivity.PingKE="8.8.8.8";
                }
            }


        }


        if (MainActivity.waktuping>=170.0f) {

            if (MainActivity.PingKE=="8.8.8.8") {
                MainActivity.PingKE="1.1.1.1";
            }else

            if (MainActivity.PingKE=="") {
                MainActivity.PingKE="8.8.8.8";
            }else{
                if (MainActivity.PingKE=="1.1.1.1") {
                    MainActivity.PingKE="8.8.8.8";
                }
            }


        }



        // Each slow reading takes 100 off the interval, and the check below wraps it. Example:
        // delayPING 300 with waktuping 150 becomes 200; one more slow reading makes it 100, which
        // is reset to 1000.
        if (MainActivity.waktuping>=120.0f) {
            MainActivity.delayPING-=100;
        }


        if (MainActivity.delayPING<=100) {
            MainActivity.delayPING=1000;
        }



        // Auto mode raises SPEEDBERAPA on each slow reading and walks modeswitch through its
        // states, each of which fires a different ping pattern.
        if (MainActivity.automode) {


            if (MainActivity.waktuping>=120) {
                MainActivity.SPEEDBERAPA+=1;
            }


            // Past 15 the level wraps to 1 and the interval loses another 100. Example:
            // SPEEDBERAPA 15, waktuping 130, delayPING 500 ends this call with delayPING 300 and
            // SPEEDBERAPA 1.
            if (MainActivity.SPEEDBERAPA>15) {
                MainActivity.delayPING-=100;
                MainActivity.SPEEDBERAPA=1;
            }


            if (MainActivity.delayPING<=100) {
                MainActivity.delayPING=1000;
            }



            // Mode 6 is tested on its own before the else-if chain below. When it moves to 1, the
            // chain then runs mode 1 in the same call. With waktuping still at 130, that chain
            // moves it on to 2, so a single call goes from 6 to 2.
            if (MainActivity.modeswitch == 6) {

                PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(3).doPing(new PingAz.PingListener() {
                    @Override
                    public void onResult(PingResult pingResult) {

                    }


                    @Override
                    public void onFinished(PingStats pingStats) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });

                // Each command is a list of separate arguments, so an element like "-c 3" reaches
                // the process as one argument with its space kept. An IOException from start is
                // ignored and only skips this launch.
                try {
                    ArrayList<String> Cmd = new ArrayList<>(BASE_CMD);
                    Cmd.add("-q");
                    Cmd.add("-c 3");//Ttl ping
                    Cmd.add("-i 0.2");
                    Cmd.add("-s 30");
                    Cmd.add("8.8.8.8");
                    Log.i("Ping Command", "Running Command: " + Cmd);

                    _process = new ProcessBuilder()
                            .command(Cmd)
                            .redirectErrorStream(true)
                            .start();
                } catch (IOException e) {
                }


                // Slow readings advance modeswitch along 0, 1, 2, 3, 4, 5, 6 and then back to 1.
                // Nothing in this file sets it back to 0.
                if (MainActivity.waktuping>=100) {
                    MainActivity.modeswitch = 1;
                }

            }




            if (MainActivity.modeswitch == 5) {
                try {

                    ArrayList<String> Cmd = new ArrayList<>(BASE_CMD);
                    Cmd.add("-q");
                    // The count comes from the current level; for example, SPEEDBERAPA 7 yields
                    // the element "-c 7".
                    Cmd.add("-c " + MainActivity.SPEEDBERAPA);//Ttl ping
                    Cmd.add("-i 0.2");
                    Cmd.add("-s 20");
                    Cmd.add("8.8.8.8");
                    Log.i("Ping Command", "Running Command: " + Cmd);

                    _process = new ProcessBuilder()
                            .command(Cmd)
                            .redirectErrorStream(true)
                            .start();
                } catch (IOException e) {
                }


                // Because the chain starts with an else-if at mode 5, only one of modes 5 down to
                // 0 runs per call. Each advances by exactly one step when waktuping is 100 or
                // more.
                if (MainActivity.waktuping>=100) {
                    MainActivity.modeswitch = 6;
                }


            }else


                if (MainActivity.modeswitch == 4) {


                    // Uses SPEEDBERAPA directly as the ping count, so the number of pings tracks
                    // the auto-mode level.
                    PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(MainActivity.SPEEDBERAPA).doPing(new PingAz.PingListener() {
                        @Override
                        public void onResult(PingResult pingResult) {

                        }


                        @Override
                        public void onFinished(PingStats pingStats) {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });



                    try {
                        ArrayList<String> Cmd = new ArrayList<>(BASE_CMD);
                        Cmd.add("-q");
                        Cmd.add("-c 1");//Ttl ping
                        Cmd.add("-i 0.2");
                        Cmd.add("-s 30");
                        Cmd.add("8.8.8.8");
                        Log.i("Ping Command", "Running Command: " + Cmd);

                        _process = new ProcessBuilder()
                                .command(Cmd)
                                .redirectErrorStream(true)
                                .start();
                    } catch (IOException e) {
                    }


                    // Modes 4 and 5 both fire and then check the same reading, so a call that
                    // starts slow moves only one step through this chain.
                    if (MainActivity.waktuping>=100) {
                        MainActivity.modeswitch = 5;
                    }



                }else


                    if (MainActivity.modeswitch == 3) {
                        try {
                            ArrayList<String> Cmd = new ArrayList<>(BASE_CMD);
                            Cmd.add("-q");
                            Cmd.add("-c 2");//Ttl ping
                            Cmd.add("-i 0.2");
                            Cmd.add("-s 50");
                            Cmd.add("8.8.8.8");
                            Log.i("Ping Command", "Running Command: " + Cmd);

                            _process = new ProcessBuilder()
                                    .command(Cmd)
                                    .redirectErrorStream(true)
                                    .start();
                        } catch (IOException e) {
                        }


                        // Mode 3 only launches a system ping with a fixed count of 2 before
                        // checking whether to advance.
                        if (MainActivity.waktuping>=100) {
                            MainActivity.modeswitch = 4;
                        }


                    } else


                        if (MainActivity.modeswitch == 2) {


                            PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(MainActivity.SPEEDBERAPA).doPing(new PingAz.PingListener() {
                                @Override
                                public void onResult(PingResult pingResult) {

                                }


                                @Override
                                public void onFinished(PingStats pingStats) {

                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });

                            // Mode 2 only uses PingAz, with the level as its count, before
                            // checking whether to advance.
                            if (MainActivity.waktuping >= 100) {
                                MainActivity.modeswitch = 3;
                            }

                        } else


                            if (MainActivity.modeswitch == 1) {
                                try {

                                    ArrayList<String> Cmd = new ArrayList<>(BASE_CMD);
                                    Cmd.add("-q");
                                    Cmd.add("-c " + MainActivity.SPEEDBERAPA);//Ttl ping
                                    Cmd.add("-i 0.2");
                                    Cmd.add("-s 100");
                                    Cmd.add("8.8.8.8");
                                    Log.i("Ping Command", "Running Command: " + Cmd);

                                    _process = new ProcessBuilder()
                                            .command(Cmd)
                                            .redirectErrorStream(true)
                                            .start();
                                } catch (IOException e) {
                                }


                                // Mode 1 is also where mode 6 leads back to, which closes the
                                // cycle of states.
                                if (MainActivity.waktuping >= 100) {
                                    MainActivity.modeswitch = 2;
                                }

                            } else


                                if (MainActivity.modeswitch == 0) {


                                    PingAz.onAddress(MainActivity.PingKE).setTimeOutMillis(1).setDelayMillis(1).setTimes(1).doPing(new PingAz.PingListener() {
                                        @Override
                                        public void onResult(PingResult pingResult) {

                                        }


                                        @Override
                                        public void onFinished(PingStats pingStats) {

                                        }

                                        @Override
                                        public void onError(Exception e) {

                                        }
                                    });


                                    // Mode 0 fires a single PingAz ping; once left, it is never
                                    // re-entered by this code.
                                    if (MainActivity.waktuping >= 100) {
                                        MainActivity.modeswitch = 1;
                                    }

                                }


        }



        // Runs on every call, whatever superad or automode hold, so each timer2 tick starts at
        // least one system ping process.
        try {
            ArrayList<String> Cmd = new ArrayList<>(BASE_CMD);
            Cmd.add("-q");
            // kecepatanRADIO is appended after the digit 1, so the values 0, 2, 4 and 8 give "-c
            // 10", "-c 12", "-c 14" and "-c 18".
            Cmd.add("-c 1"+ MainActivity.kecepatanRADIO);//Ttl ping
            Cmd.add("-i 0.2");
            Cmd.add("-s 100");
            Cmd.add("8.8.8.8");
            Log.i("Ping Command", "Running Command: " + Cmd);

            _process = new ProcessBuilder()
                    .command(Cmd)
                    .redirectErrorStream(true)
                    .start();
        } catch (IOException e) {
        }


    }

    /**
     * Nulling the fields after cancel lets onStartCommand's null check start fresh timers later. A
     * second call finds both fields null and does nothing.
     */
    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }


    }

    public NotificationIntentService() {
        // Class name will be the thread name.
        super(NotificationIntentService.class.getSimpleName());
    }

    /**
     * The action set here is the string that onHandleIntent compares against.
     */
    public static Intent createIntentStartNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_START);
        return intent;
    }

    public static Intent createIntentDeleteNotification(Context context) {
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(ACTION_DELETE);
        return intent;
    }

    /**
     * The finally block releases any wake lock that WakefulBroadcastReceiver.startWakefulService
     * took for this intent, even if handling throws.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        try {
            String action = intent.getAction();
            if (ACTION_START.equals(action)) {
                processStartNotification();
            }
            if (ACTION_DELETE.equals(action)) {
                processDeleteNotification(intent);
            }
        } finally {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void processDeleteNotification(Intent intent) {
    }

    private void processStartNotification() {
    }

    /**
     * Timers are cancelled before the notifications are cleared, so no new tick can repost one.
     * The flag is set afterwards so that a tick already running takes the cleanup branch in
     * SHOWNOTIF.
     */
    @Override
    public void onDestroy() {

        stoptimertask();
        CLEARALLNOTIF();
        MainActivity.loadingpasAWAL = false;
        Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.app_name) + " was stopped", Toast.LENGTH_SHORT).show();

        KILL_ALL_PROCCESS = true;

        super.onDestroy();
    }

    /**
     * Called when the app's task is removed from recents. It tears down the same way as onDestroy,
     * but without the toast and without touching loadingpasAWAL.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stoptimertask();
        CLEARALLNOTIF();

        KILL_ALL_PROCCESS = true;

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Reached from SHOWNOTIF on the Timer thread as well as from the lifecycle callbacks, so it
     * may run more than once during a shutdown.
     */
    void CLEARALLNOTIF() {

        // Setting superad to 0 stops the pings in the tick task and in CALLPING, and switches any
        // later notification text to OFF.
        MainActivity.superad = 0;

        MainActivity.menit = 0;
        // Passing true removes the foreground notification along with the foreground state, before
        // cancelAll clears anything else posted under this app.
        stopForeground(true);
        stopSelf();


        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        stopService(new Intent(getApplicationContext(), NotificationIntentService.class));


        // Clear again after one second in case a notification was posted meanwhile. Started on the
        // main thread, because CountDownTimer needs a Looper and SHOWNOTIF calls this on the Timer
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
        new CountDownTimer(1000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {



                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
                stopService(new Intent(getApplicationContext(), NotificationIntentService.class));

            }

        }.start();
            }
        });





    }
}
