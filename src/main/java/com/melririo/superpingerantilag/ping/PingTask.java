/*
 * Every execute starts a thread that builds its own PingSetup from the host and timeout, so one
 * task can be executed more than once. The static generation counter lives here and is shared by
 * the stage subclasses, so cancelAll or stop ends runs of every stage type. No summary closes a
 * run: each unanswered ping gets a PingError instead.
 */
package com.melririo.superpingerantilag.ping;

import com.melririo.superpingerantilag.result.PingError;
import com.melririo.superpingerantilag.result.PingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A probe of the foreground service: count pings on a background thread, each reply to
 * onResult, each ping without reply to onError. cancelAll and stop end every task that is going,
 * stages included.
 */
public class PingTask {
    /**
     * A run keeps pinging only while this equals the value it captured at start; one increment
     * ends all running tasks.
     */
    private static volatile int generation;
    private final String host;
    private int count = 1;
    private int timeout = 1000;
    private int delay;

    public interface PingCallback {
        void onResult(PingResult result);

        void onError(PingError error);

        void onException(Exception e);
    }

    /**
     * Protected so each PingStage class can subclass it and offer its own onHost.
     */
    protected PingTask(String host) {
        this.host = host;
    }

    public static PingTask onHost(String host) {
        return new PingTask(host);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Without a callback the pings still go out and wait delay between them, but nothing is
     * reported or stored.
     */
    public void execute() {
        execute(null);
    }

    public void execute(final PingCallback callback) {
        final int started = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Float> replyTimes = new ArrayList<>();
                // Built inside the thread, so the timeout in force when the thread runs is the one
                // used.
                PingSetup setup = PingSetup.forAddress(host);
                setup.setTimeoutMillis(timeout);
                for (int i = 0; i < count && started == generation; i++) {
                    try {
                        PingResult result = setup.ping();
                        // When callback is null no reply time is kept either.
                        if (callback != null && result.isReachable()) {
                            replyTimes.add(result.getTimeTaken());
                            callback.onResult(result);
                        } else if (callback != null) {
                            // Each miss gets a fresh summary of the replies so far: replies of 20
                            // and 30 ms then a miss give best 20, average 25, highest 30.
                            callback.onError(new PingError(replyTimes));
                        }
                        Thread.sleep(delay);
                    } catch (Exception e) {
                        // An exception skips that ping's sleep, so the next ping follows at once.
                        if (callback != null) {
                            callback.onException(e);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Same effect as stop.
     */
    public static void cancelAll() {
        generation++;
    }

    public static void stop() {
        cancelAll();
    }
}
