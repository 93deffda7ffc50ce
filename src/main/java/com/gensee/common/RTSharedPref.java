/*
 * A process-wide singleton over one private preferences file; until initPref has run, reads return
 * the given default and writes return false.
 */
package com.gensee.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The room's settings store (what the room sets through OnSettingSet and reads through
 * OnSettingQuery), kept in SharedPreferences.
 */
public class RTSharedPref {
    private static final RTSharedPref INS = new RTSharedPref();
    private SharedPreferences prefs;

    public static void initPref(Context context) {
        // The application context is taken so the store keeps no reference to the Context passed
        // in, which may be an Activity.
        INS.prefs = context.getApplicationContext().getSharedPreferences("gensee_rt_pref", Context.MODE_PRIVATE);
    }

    public static RTSharedPref getIns() {
        return INS;
    }

    public int getInt(String key, int def) {
        return prefs == null ? def : prefs.getInt(key, def);
    }

    public String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }

    public boolean putInt(String key, int val) {
        // commit writes synchronously, and its boolean is the write's success.
        return prefs != null && prefs.edit().putInt(key, val).commit();
    }

    public boolean putString(String key, String val) {
        return prefs != null && prefs.edit().putString(key, val).commit();
    }
}
