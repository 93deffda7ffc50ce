package com.nd.hy.android.umengtool.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng's online configuration: there is no Umeng service here, so a parameter's value is the setting
 * (system property) "online.&lt;name&gt;", null when it is not set.
 */
public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance(Context context) {
        return INSTANCE;
    }

    public String getConfigParams(String name) {
        return System.getProperty("online." + name);
    }
}
