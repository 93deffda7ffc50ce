/*
 * Eagerly created singleton exposing the special id through a getter; an id never set reads as 0.
 */
package com.nd.hy.android.hermes.assist;

/**
 * Settings of this app build that requests carry.
 */
public class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    /** The special (topic section) this app shows; 0 is none. */
    private int specialId;

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public int getSpecialId() {
        return specialId;
    }
}
