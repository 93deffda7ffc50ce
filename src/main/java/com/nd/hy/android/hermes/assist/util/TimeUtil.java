package com.nd.hy.android.hermes.assist.util;

import java.util.Date;

/**
 * A server time ("yyyy-MM-dd HH:mm:ss") as a Date or as milliseconds.
 */
public class TimeUtil {

    public static Date toDate(String time) {
        return new Date(toMillis(time));
    }

    public static long toMillis(String time) {
        return DateUtil.parseToMillis(time);
    }
}
