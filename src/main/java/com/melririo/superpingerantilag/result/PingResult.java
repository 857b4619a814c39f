package com.melririo.superpingerantilag.result;

import java.net.InetAddress;

/**
 * One ping: the address it went to and, when a reply came, the time it took in milliseconds.
 */
public class PingResult {
    private final InetAddress address;
    private final float timeMs;
    private final boolean reachable;

    public PingResult(InetAddress address, float timeMs, boolean reachable) {
        this.address = address;
        this.timeMs = timeMs;
        this.reachable = reachable;
    }

    public InetAddress getAddress() {
        return address;
    }

    public float getTimeTaken() {
        return timeMs;
    }

    public float getTimeMs() {
        return timeMs;
    }

    public boolean isReachable() {
        return reachable;
    }
}
