/*
 * Formats byte counts as text for display.
 */
package com.nd.hy.android.hermes.assist.util;

import java.util.Locale;

public class FormatUtil {

    /** Bytes as B, KB, MB or GB, e.g. 262144 -> "256.0KB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or reaches GB. For example, 3221225472
        // bytes becomes 3145728 KB, then 3072 MB, then "3.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
