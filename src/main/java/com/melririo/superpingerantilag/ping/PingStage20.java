package com.melririo.superpingerantilag.ping;

/**
 * Stage 20 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage20 extends PingTask {
    private PingStage20(String host) {
        super(host);
    }

    public static PingStage20 onHost(String host) {
        return new PingStage20(host);
    }
}
