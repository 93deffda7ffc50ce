/*
 * Keeps flags in the private preferences file "sp_flags". An absent key reads as set, so a new
 * flag shows until clearFlag writes false.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

/**
 * One-time flags (a "new" mark): a flag stands until it is cleared, and stays cleared.
 */
public class SpFlagUtil {

    private static final String PREFS = "sp_flags";

    public static boolean hasFlag(Context context, String name) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(name, true);
    }

    public static void clearFlag(Context context, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(name, false).apply();
    }
}
