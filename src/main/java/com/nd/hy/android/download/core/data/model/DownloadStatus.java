/*
 * One set of states shared by tasks and their files; STATUS_UNDEFINED is both models' default and
 * the state DownloadTaskStore.reset returns a task to.
 */
package com.nd.hy.android.download.core.data.model;

/**
 * States of a download task (and of each of its files).
 */
public enum DownloadStatus {
    STATUS_UNDEFINED,
    STATUS_PREPARING,
    STATUS_DOWNLOADING,
    STATUS_WAITING,
    STATUS_PAUSE,
    STATUS_PAUSE_FOR_NETWORK,
    STATUS_PAUSE_FOR_NETWORK_CHANGE,
    STATUS_ERROR,
    STATUS_COMPLETED
}
