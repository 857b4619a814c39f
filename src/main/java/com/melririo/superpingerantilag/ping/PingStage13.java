package com.melririo.superpingerantilag.ping;

/**
 * Stage 13 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage13 extends PingTask {
    private PingStage13(String host) {
        super(host);
    }

    public static PingStage13 onHost(String host) {
        return new PingStage13(host);
    }
}
