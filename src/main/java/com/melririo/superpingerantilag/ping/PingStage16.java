package com.melririo.superpingerantilag.ping;

/**
 * Stage 16 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage16 extends PingTask {
    private PingStage16(String host) {
        super(host);
    }

    public static PingStage16 onHost(String host) {
        return new PingStage16(host);
    }
}
