package com.melririo.superpingerantilag.config;

/**
 * Constants are inlined into callers, so recompile them after changing values.
 */
public class AppConfiguration {
    public static final String STORAGE_SERVER_ADDRESS = "203.0.113.10"; // Адрес сервера хранения
    public static final int STORAGE_SERVER_PORT = 8020; // Порт сервера хранения
}
