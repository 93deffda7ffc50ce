/*
 * Splits cents into yuan and a two-digit remainder: 1205 gives "¥12.05" and 7 gives "¥0.07".
 */
package com.nd.hy.android.hermes.assist.util;

import java.util.Locale;

public class PriceUtil {

    /** A price in cents as yuan: 1250 gives "¥12.50". */
    public static String formatPrice(int cents) {
        return String.format(Locale.US, "¥%d.%02d", cents / 100, Math.abs(cents % 100));
    }
}
