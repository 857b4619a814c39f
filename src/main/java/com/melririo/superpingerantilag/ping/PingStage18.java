package com.melririo.superpingerantilag.ping;

/**
 * Stage 18 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage18 extends PingTask {
    private PingStage18(String host) {
        super(host);
    }

    public static PingStage18 onHost(String host) {
        return new PingStage18(host);
    }
}
