package com.melririo.superpingerantilag.ping;

/**
 * Stage 11 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage11 extends PingTask {
    private PingStage11(String host) {
        super(host);
    }

    public static PingStage11 onHost(String host) {
        return new PingStage11(host);
    }
}
