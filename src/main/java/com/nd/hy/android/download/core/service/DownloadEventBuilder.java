/*
 * Builds and decodes the local broadcasts that report download task changes. An instance fills one
 * Bundle with an event kind under EVENT_KEY plus that event's extras, and send wraps it in an
 * Intent with a fixed action. Receivers check the Intent with isDownloadIntent, then use the
 * static is*Event tests and getters to read the same keys back. The writing and reading methods
 * share the key constants at the bottom of the class.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.hy.android.download.core.data.model.DownloadStatus;

public class DownloadEventBuilder {

    /**
     * One Bundle per builder. Each event method overwrites EVENT_KEY, so when calls are chained
     * the last one sets the kind, while extras written by earlier calls stay in the bundle.
     */
    private Bundle bundle = new Bundle();

    private DownloadEventBuilder putTaskId(long taskId) {
        bundle.putLong(EVENT_TASK_ID, taskId);
        return this;
    }

    public DownloadEventBuilder addEvent(long taskId) {
        bundle.putString(EVENT_KEY, EVENT_ADD);
        putTaskId(taskId);
        return this;
    }

    /**
     * A start event also carries the task's current progress, so a resumed task can show where it
     * left off.
     */
    public DownloadEventBuilder startEvent(long taskId, int progress) {
        bundle.putString(EVENT_KEY, EVENT_START);
        bundle.putInt(EVENT_TASK_PROGRESS, progress);
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder preparedEvent(long taskId) {
        bundle.putString(EVENT_KEY, EVENT_PREPARED);
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder pauseEvent(long taskId, DownloadStatus pauseStatus) {
        bundle.putString(EVENT_KEY, EVENT_PAUSE);
        // The status is stored by enum name; getPauseStatus turns it back into a DownloadStatus
        // with valueOf.
        bundle.putString(EVENT_PAUSE_STATUS, pauseStatus.name());
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder errorEvent(long taskId, String errorMsg) {
        bundle.putString(EVENT_KEY, EVENT_ERROR);
        bundle.putString(EVENT_ERROR_MSG, errorMsg);
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder completedEvent(long taskId) {
        bundle.putString(EVENT_KEY, EVENT_COMPLETED);
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder progressEvent(long taskId, int progress) {
        bundle.putString(EVENT_KEY, EVENT_PROGRESS);
        putTaskId(taskId);
        bundle.putInt(EVENT_TASK_PROGRESS, progress);
        return this;
    }

    public DownloadEventBuilder waitEvent(long taskId) {
        bundle.putString(EVENT_KEY, EVENT_WAIT);
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder speedEvent(long taskId, long speed) {
        bundle.putString(EVENT_KEY, EVENT_SPEED);
        putTaskId(taskId);
        bundle.putLong(EVENT_TASK_SPEED, speed);
        return this;
    }

    public DownloadEventBuilder deletedEvent(long taskId) {
        bundle.putString(EVENT_KEY, EVENT_DELETED);
        putTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder reDownloadEvent(long taskId) {
        bundle.putString(EVENT_KEY, EVENT_RE_DOWNLOAD);
        putTaskId(taskId);
        return this;
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this process for the same
     * action string that isDownloadIntent checks.
     */
    public void send(Context context) {
        Intent action = new Intent("com.nd.hy.android.component.download.DownloadService");
        action.putExtras(bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(action);
    }

    public static boolean isDownloadIntent(Intent intent) {
        // Returns false for a null intent.
        return intent != null && intent.getAction().equals("com.nd.hy.android.component.download.DownloadService");
    }

    public static String getActionKey(Bundle bundle) {
        // Returns null when the bundle has no event kind. Each is*Event test below calls equals on
        // this value, so such a bundle makes it throw NullPointerException.
        return bundle.getString(EVENT_KEY);
    }

    public static boolean isAddEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_ADD);
    }

    public static boolean isStartEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_START);
    }

    public static boolean isPreparedEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_PREPARED);
    }

    public static boolean isPauseEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_PAUSE);
    }

    public static boolean isErrorEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_ERROR);
    }

    public static boolean isCompletedEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_COMPLETED);
    }

    public static boolean isProgressEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_PROGRESS);
    }

    public static boolean isWaitEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_WAIT);
    }

    public static boolean isSpeedEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_SPEED);
    }

    public static boolean isDeletedEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_DELETED);
    }

    public static boolean isReDownloadEvent(Bundle bundle) {
        return getActionKey(bundle).equals(EVENT_RE_DOWNLOAD);
    }

    public static long getTaskId(Bundle bundle) {
        // Returns -1 when the id is missing, so a caller can tell a missing id from a real one.
        return bundle.getLong(EVENT_TASK_ID, -1);
    }

    public static int getProgress(Bundle bundle) {
        // Returns -1 when no progress was put, which is the case for every event except start and
        // progress.
        return bundle.getInt(EVENT_TASK_PROGRESS, -1);
    }

    public static long getSpeed(Bundle bundle) {
        // Returns 0 when no speed was put, so only speed events report a non-zero value.
        return bundle.getLong(EVENT_TASK_SPEED, 0);
    }

    public static String getErrorMsg(Bundle bundle) {
        return bundle.getString(EVENT_ERROR_MSG);
    }

    public static DownloadStatus getPauseStatus(Bundle bundle) {
        // valueOf throws IllegalArgumentException for a name that is not a DownloadStatus constant
        // and NullPointerException when the extra is missing, so call this only on pause events.
        return DownloadStatus.valueOf(bundle.getString(EVENT_PAUSE_STATUS));
    }

    /**
     * 操作key
     */
    static final String EVENT_KEY = "actionKey";

    /**
     * 添加事件 key
     */
    static final String EVENT_ADD = "eventAdd";

    /**
     * 开始事件 key
     */
    static final String EVENT_START = "eventStart";

    /**
     * 准备 key
     */
    static final String EVENT_PREPARED = "eventPrepared";

    /**
     * 暂停事件 key
     */
    static final String EVENT_PAUSE = "eventPause";

    /**
     * 错误事件 key
     */
    static final String EVENT_ERROR = "eventError";

    /**
     * 完成事件 key
     */
    static final String EVENT_COMPLETED = "eventCompleted";

    /**
     * 下载进度 key
     */
    static final String EVENT_PROGRESS = "eventProgress";

    /**
     * 等待事件 key
     */
    static final String EVENT_WAIT = "eventWait";

    /**
     * 下载速度事件 key
     */
    static final String EVENT_SPEED = "eventSpeed";

    /**
     * 删除事件 key
     */
    static final String EVENT_DELETED = "eventDeleted";

    /**
     * 重新下载 key
     */
    static final String EVENT_RE_DOWNLOAD = "eventReDownload";

    /**
     * Keys of the per-event extras. They are kept apart from the EVENT_* kind values, which are
     * only ever stored under EVENT_KEY.
     */
    static final String EVENT_TASK_ID = "actionTaskId";
    static final String EVENT_TASK_PROGRESS = "actionTaskProgress";
    static final String EVENT_TASK_SPEED = "actionTaskSpeed";
    static final String EVENT_ERROR_MSG = "actionErrorMsg";
    static final String EVENT_PAUSE_STATUS = "actionPauseStatus";


}
