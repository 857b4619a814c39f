package com.melririo.superpingerantilag.ping;

/**
 * Stage 10 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage10 extends PingTask {
    private PingStage10(String host) {
        super(host);
    }

    public static PingStage10 onHost(String host) {
        return new PingStage10(host);
    }
}
