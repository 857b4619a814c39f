package com.melririo.superpingerantilag.ping;

/**
 * Stage 4 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage4 extends PingTask {
    private PingStage4(String host) {
        super(host);
    }

    public static PingStage4 onHost(String host) {
        return new PingStage4(host);
    }
}
