package com.melririo.superpingerantilag.ping;

/**
 * Stage 6 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage6 extends PingTask {
    private PingStage6(String host) {
        super(host);
    }

    public static PingStage6 onHost(String host) {
        return new PingStage6(host);
    }
}
