package com.melririo.superpingerantilag.ping;

/**
 * Stage 9 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage9 extends PingTask {
    private PingStage9(String host) {
        super(host);
    }

    public static PingStage9 onHost(String host) {
        return new PingStage9(host);
    }
}
