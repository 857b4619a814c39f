package com.melririo.superpingerantilag.ping;

/**
 * Stage 7 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage7 extends PingTask {
    private PingStage7(String host) {
        super(host);
    }

    public static PingStage7 onHost(String host) {
        return new PingStage7(host);
    }
}
