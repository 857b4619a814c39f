package com.melririo.superpingerantilag.ping;

/**
 * Stage 12 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage12 extends PingTask {
    private PingStage12(String host) {
        super(host);
    }

    public static PingStage12 onHost(String host) {
        return new PingStage12(host);
    }
}
