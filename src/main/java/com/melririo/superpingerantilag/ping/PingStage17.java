package com.melririo.superpingerantilag.ping;

/**
 * Stage 17 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage17 extends PingTask {
    private PingStage17(String host) {
        super(host);
    }

    public static PingStage17 onHost(String host) {
        return new PingStage17(host);
    }
}
