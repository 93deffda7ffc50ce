/*
 * Eagerly created singleton that screens query for app state. It holds the package id, the
 * embedding flags, the counsel chat data and the course id in its own fields. The user id comes
 * from AssistModule's UserState and the current time from ServerTimeManager.
 */
package com.nd.hy.android.hermes.assist;

import cn.xiaoneng.e.k;

/**
 * The assist module's view of the app state the screens and commands ask for.
 */
public class AssistManager {

    private static final AssistManager INSTANCE = new AssistManager();

    public static AssistManager getInstance() {
        return INSTANCE;
    }

    /** The course package the classroom shows; 0 is every package. */
    private int packageId;
    /** Whether the classroom runs inside a host app, and whether that host hides the classroom's header. */
    private boolean embedded;
    private boolean headerHidden;

    public int getPackageId() {
        return packageId;
    }

    public boolean isEmbedded() {
        return embedded;
    }

    public boolean isHeaderHidden() {
        return headerHidden;
    }

    /**
     * The signed-in user's id (0 when nobody is signed in).
     */
    public int getUserId() {
        return (int) AssistModule.INSTANCE.getUserState().getUserId();
    }

    private k counselInfo;
    private long courseId;

    /** The chat parameters of the page that opens the counsel chat (null when it is closed). */
    public void setCounselInfo(k counselInfo) {
        // Stored by reference; a later call, including one with null, replaces the value for every
        // reader of the singleton.
        this.counselInfo = counselInfo;
    }

    public k getCounselInfo() {
        return counselInfo;
    }

    /** The course the counsel chat is about. */
    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }

    /** The page of a shared activity is the sharer's own: the signed-in user's id. */
    public int getPageId() {
        // Delegates to getUserId, so it is 0 when nobody is signed in.
        return getUserId();
    }

    /** "Now" as the server counts it. */
    public long getCurrentTime() {
        // Delegates to ServerTimeManager so that all screens compare times against one source.
        return ServerTimeManager.getInstance().getServerTime();
    }
}
