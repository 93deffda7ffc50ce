package com.nd.hy.android.hermes.assist;

/**
 * Choices that hold for this run of the app only.
 */
public class AssistState {

    /** Downloads on a mobile network are allowed for this run. */
    public static boolean allowMobileDownload;
}
