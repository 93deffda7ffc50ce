/*
 * A single static instance serves all callers and holds no state of its own.
 */
package com.nd.hy.android.hermes.assist.config;

/**
 * Settings of the assist module for this build. Each comes from a system property, read when asked:
 * assist.oldWebview (true: the ad page uses the system web view, AdFragment) and lesson.projectId.
 */
public class AssistConfig {

    private static final AssistConfig INSTANCE = new AssistConfig();

    public static AssistConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Boolean.getBoolean is true only for the text "true", in any case; an unset property or any
     * other text gives false.
     */
    public boolean isUserOldWebview() {
        return Boolean.getBoolean("assist.oldWebview");
    }

    /**
     * Integer.getInteger gives 0 when lesson.projectId is unset or is not a valid integer.
     */
    public int getProjectId() {
        return Integer.getInteger("lesson.projectId", 0);
    }
}
