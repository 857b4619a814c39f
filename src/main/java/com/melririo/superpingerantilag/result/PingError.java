package com.melririo.superpingerantilag.result;

import java.util.List;

/**
 * What a run of pings came to: the best, average and highest reply time in milliseconds. With no
 * reply every value is -1.
 */
public class PingError {
    private float best = -1f;
    private float average = -1f;
    private float highest = -1f;

    public PingError(List<Float> replyTimes) {
        if (!replyTimes.isEmpty()) {
            float sum = 0f;
            best = Float.MAX_VALUE;
            for (float time : replyTimes) {
                sum += time;
                best = Math.min(best, time);
                highest = Math.max(highest, time);
            }
            average = sum / replyTimes.size();
        }
    }

    public float getBest() {
        return best;
    }

    public float getAverage() {
        return average;
    }

    public float getHighestJump() {
        return highest;
    }
}
