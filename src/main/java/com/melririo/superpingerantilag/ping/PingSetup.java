package com.melririo.superpingerantilag.ping;

import com.melririo.superpingerantilag.result.PingResult;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * One ping, synchronous: InetAddress.isReachable timed with System.nanoTime. Every probe class
 * pings through here. The system property "ping.host", when set, sends every probe to the host
 * it names instead of the one asked for.
 */
public class PingSetup {
    private final String host;
    private int timeoutMillis = 1000;

    private PingSetup(String host) {
        this.host = host;
    }

    public static PingSetup forAddress(String host) {
        return new PingSetup(host);
    }

    public void setTimeoutMillis(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public PingResult ping() throws UnknownHostException {
        InetAddress address = InetAddress.getByName(System.getProperty("ping.host", host));
        long start = System.nanoTime();
        boolean reachable;
        try {
            reachable = address.isReachable(timeoutMillis);
        } catch (IOException e) {
            reachable = false;
        }
        return new PingResult(address, (System.nanoTime() - start) / 1000000f, reachable);
    }
}
