/*
 * Parses server timestamps in the device's default time zone into epoch milliseconds.
 */
package com.nd.hy.android.hermes.assist.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the servers' times ("yyyy-MM-dd HH:mm:ss").
 */
public class DateUtil {
    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** The time in milliseconds, or 0 when it cannot be read. */
    public static long parseTimeMillis(String time) {
        if (time == null) {
            return 0L;
        }
        try {
            // Makes a new formatter on each call, because SimpleDateFormat is not thread-safe to
            // share.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Null or unreadable text gives Date(0), the epoch, never null.
     */
    public static Date parseDate(String time) {
        return new Date(parseTimeMillis(time));
    }
}
