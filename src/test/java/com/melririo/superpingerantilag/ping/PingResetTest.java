package com.melririo.superpingerantilag.ping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melririo.superpingerantilag.result.PingError;
import com.melririo.superpingerantilag.result.PingResult;

import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class PingResetTest {
    private final List<Float> replies = new CopyOnWriteArrayList<>();
    private final List<Exception> errors = new CopyOnWriteArrayList<>();
    private final CountDownLatch finished = new CountDownLatch(1);
    /**
     * Set by onFinished, and read only after the latch has been released.
     */
    private PingError summary;

    private PingReset run(int count, int delayMillis) {
        PingReset run = PingReset.forAddress("8.8.8.8");
        run.setTimeoutMillis(1000);
        run.setDelayMillis(delayMillis);
        run.setCount(count);
        run.start(new PingReset.Listener() {
            public void onResult(PingResult pingResult) {
                replies.add(pingResult.getTimeMs());
            }

            public void onError(Exception exception) {
                errors.add(exception);
            }

            public void onFinished(PingError pingError) {
                summary = pingError;
                finished.countDown();
            }
        });
        return run;
    }

    @Test
    public void summaryHoldsBestAverageAndHighest() throws Exception {
        run(5, 0);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertEquals(5, replies.size());
        float sum = 0;
        for (float reply : replies) {
            sum += reply;
        }
        // Best is expected to be the lowest reply, average the mean and highest jump the largest
        // reply. For replies 10, 12 and 30 that gives 10, 17.33 and 30. The average gets a small
        // tolerance for float rounding.
        assertEquals(Collections.min(replies), summary.getBest(), 0f);
        assertEquals(sum / 5, summary.getAverage(), 0.0001f);
        assertEquals(Collections.max(replies), summary.getHighestJump(), 0f);
        assertTrue(summary.getBest() > 0);
    }

    @Test
    public void noReplyGivesAnAverageBelowZero() throws Exception {
        String host = System.getProperty("ping.host");
        // Points pings at a host name that cannot resolve, then restores the old setting in
        // finally so that later tests ping normally.
        System.setProperty("ping.host", "[no-such-host");
        try {
            run(2, 0);
            assertTrue(finished.await(10, TimeUnit.SECONDS));
        } finally {
            System.setProperty("ping.host", host);
        }
        assertEquals(0, replies.size());
        assertTrue(errors.get(0) instanceof UnknownHostException);
        // With no reply at all, the average is expected to come out below zero.
        assertTrue(summary.getAverage() < 0f);
    }

    @Test
    public void stopAllEndsARunEarly() throws Exception {
        // Pings are 500 ms apart, so stopping right after the first reply should leave fewer than
        // 3 replies. The run must also finish within 2 seconds.
        run(20, 500);
        while (replies.isEmpty()) {
            Thread.sleep(10);
        }
        PingReset.stopAll();
        assertTrue(finished.await(2, TimeUnit.SECONDS));
        assertTrue(replies.size() < 3);
    }
}
