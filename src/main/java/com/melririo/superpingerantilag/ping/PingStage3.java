package com.melririo.superpingerantilag.ping;

/**
 * Stage 3 of the probe levels in MyForegroundService.runProbes: a PingTask of its own type.
 */
public class PingStage3 extends PingTask {
    private PingStage3(String host) {
        super(host);
    }

    public static PingStage3 onHost(String host) {
        return new PingStage3(host);
    }
}
