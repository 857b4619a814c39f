/*
 * Each start spawns one thread that pings through the PingSetup built in the constructor, so the
 * host is fixed per instance while count and delay are read by the thread as it loops; set them
 * before start. The static generation counter is shared by every instance, so stopAll or reset
 * ends all loops at once.
 */
package com.melririo.superpingerantilag.ping;

import com.melririo.superpingerantilag.result.PingError;
import com.melririo.superpingerantilag.result.PingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of pings on a background thread: onResult for each reply, onError for an exception and
 * onFinished with the run's summary. stopAll and reset end every run that is going.
 */
public class PingReset {
    /**
     * A run copies this at start and loops only while it is unchanged, so one increment ends every
     * run started before it; volatile so looping threads see the change.
     */
    private static volatile int generation;
    private final PingSetup setup;
    private int delayMillis;
    private int count = 1;

    public interface Listener {
        void onResult(PingResult pingResult);

        void onError(Exception exception);

        void onFinished(PingError pingError);
    }

    private PingReset(String host) {
        setup = PingSetup.forAddress(host);
    }

    public static PingReset forAddress(String host) {
        return new PingReset(host);
    }

    public void setTimeoutMillis(int timeoutMillis) {
        setup.setTimeoutMillis(timeoutMillis);
    }

    public void setDelayMillis(int delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void start(final Listener listener) {
        // Read on the caller's thread before the worker exists, so a stopAll right after start
        // still stops this run, which then ends at once with an all -1 summary.
        final int started = generation;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Float> replyTimes = new ArrayList<>();
                // Checked before each ping, so a stop takes effect after the ping and sleep in
                // progress; a count of 0 or less sends nothing but still reaches onFinished.
                for (int i = 0; i < count && started == generation; i++) {
                    try {
                        PingResult result = setup.ping();
                        // Pings without a reply are neither reported nor counted, so replyTimes
                        // can hold fewer than count entries.
                        if (result.isReachable()) {
                            replyTimes.add(result.getTimeMs());
                            listener.onResult(result);
                        }
                        Thread.sleep(delayMillis);
                    } catch (Exception e) {
                        listener.onError(e);
                    }
                }
                // Called exactly once per run, whether the count ran out or a stop came.
                listener.onFinished(new PingError(replyTimes));
            }
        }).start();
    }

    public static void stopAll() {
        generation++;
    }

    public static void reset() {
        stopAll();
    }
}
