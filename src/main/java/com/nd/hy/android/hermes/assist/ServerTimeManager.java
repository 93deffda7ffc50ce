/*
 * Eagerly created singleton; getServerTime returns System.currentTimeMillis, the device clock in
 * epoch milliseconds, with no offset applied.
 */
package com.nd.hy.android.hermes.assist;

/**
 * "Now" for the screens that compare it with the server's times (a live's begin time). The device
 * clock stands for the server's until an offset is known.
 */
public class ServerTimeManager {
    private static final ServerTimeManager INSTANCE = new ServerTimeManager();

    public static ServerTimeManager getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return System.currentTimeMillis();
    }
}
