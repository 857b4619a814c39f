package com.melririo.superpingerantilag.ping;

/**
 * Stage 15 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage15 extends PingTask {
    private PingStage15(String host) {
        super(host);
    }

    public static PingStage15 onHost(String host) {
        return new PingStage15(host);
    }
}
