/*
 * Small working replacement for the maker's commons library's string helper.
 */
package com.nd.smartcan.commons.util.language;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
