package com.nd.hy.android.video.engine.util;

import java.util.Locale;

/**
 * Stand-in for the video engine's time formatter (the engine is not rebuilt here): a duration as "mm:ss", or
 * "HH:mm:ss" when it has hours or withHours is set.
 */
public class TimeFormatUtil {

    public static String formatDuration(long millis, boolean withHours) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0 || withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
