package com.melririo.superpingerantilag.ping;

/**
 * Stage 2 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage2 extends PingTask {
    private PingStage2(String host) {
        super(host);
    }

    public static PingStage2 onHost(String host) {
        return new PingStage2(host);
    }
}
