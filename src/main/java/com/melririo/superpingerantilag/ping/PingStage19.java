package com.melririo.superpingerantilag.ping;

/**
 * Stage 19 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage19 extends PingTask {
    private PingStage19(String host) {
        super(host);
    }

    public static PingStage19 onHost(String host) {
        return new PingStage19(host);
    }
}
