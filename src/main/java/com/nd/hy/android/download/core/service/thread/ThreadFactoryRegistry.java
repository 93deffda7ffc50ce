/*
 * Keeps the current DownloadThreadFactory in a volatile static, so a newly set factory is seen
 * from every thread.
 */
package com.nd.hy.android.download.core.service.thread;

/**
 * The factory the scheduler makes its threads with.
 */
public class ThreadFactoryRegistry {

    private static volatile DownloadThreadFactory factory = new DownloadThreadFactory();

    public static void setFactory(DownloadThreadFactory newFactory) {
        // Passing null restores a fresh default, so getInstance never returns null.
        factory = newFactory != null ? newFactory : new DownloadThreadFactory();
    }

    public static DownloadThreadFactory getInstance() {
        return factory;
    }
}
