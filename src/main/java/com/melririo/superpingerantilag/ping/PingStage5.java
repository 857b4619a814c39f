package com.melririo.superpingerantilag.ping;

/**
 * Stage 5 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage5 extends PingTask {
    private PingStage5(String host) {
        super(host);
    }

    public static PingStage5 onHost(String host) {
        return new PingStage5(host);
    }
}
