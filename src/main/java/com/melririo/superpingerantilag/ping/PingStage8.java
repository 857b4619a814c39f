package com.melririo.superpingerantilag.ping;

/**
 * Stage 8 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage8 extends PingTask {
    private PingStage8(String host) {
        super(host);
    }

    public static PingStage8 onHost(String host) {
        return new PingStage8(host);
    }
}
