/*
 * Rewrites numeric text through BigDecimal.
 */
package com.nd.hy.android.hermes.assist.util;

import java.math.BigDecimal;

/**
 * Formats numbers for display.
 */
public class NumberUtil {

    /** The number without trailing zeros, e.g. "8.0" gives "8", "19.90" gives "19.9". */
    public static String format(String number) {
        // toPlainString keeps "100" from becoming "1E+2". Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }
}
