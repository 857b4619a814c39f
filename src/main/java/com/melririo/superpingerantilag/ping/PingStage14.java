package com.melririo.superpingerantilag.ping;

/**
 * Stage 14 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage14 extends PingTask {
    private PingStage14(String host) {
        super(host);
    }

    public static PingStage14 onHost(String host) {
        return new PingStage14(host);
    }
}
