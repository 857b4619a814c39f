package com.melririo.superpingerantilag.result;

/**
 * The ping library's shared instance; MainActivity checks that it is there before it fills in
 * the default address.
 */
public class PingUtil {
    private static final PingUtil INSTANCE = new PingUtil();

    public static PingUtil getInstance() {
        return INSTANCE;
    }
}
