/*
 * An immutable key and long value; DownloadManager makes one for the speed event and passes it to
 * onTaskEvent.
 */
package com.nd.hy.android.download.core;

/**
 * An event of a task that has no listener method of its own: its key (as the service sends it) and value.
 */
public class DownloadEvent {

    private final String key;
    private final long value;

    public DownloadEvent(String key, long value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** For the speed event, bytes per second. */
    public long getValue() {
        return value;
    }
}
