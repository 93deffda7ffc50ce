/*
 * Stands in for DownloadController before the service can be reached. Every call only logs an
 * error and returns, so tasks, handlers and settings passed here are dropped and no broadcast is
 * sent. Callers can hold a controller reference that is never null while the service binding is
 * pending.
 */
package com.nd.hy.android.download.core.service;

import android.util.Log;

import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

public class UnavailableDownloadController implements DownloadController {
    private static final String TAG = UnavailableDownloadController.class.getSimpleName();

    @Override
    public void setDefaultRepositoryHandler(RepositoryHandler repositoryHandler) {
        Log.e(TAG, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public void setRepositoryHandler(String scopeId, RepositoryHandler repositoryHandler) {
        Log.e(TAG, "error call setRepositoryHandler, service is not ready");
    }

    @Override
    public boolean hasRepositoryHandler(String scopeId) {
        Log.e(TAG, "error call hasRepositoryHandler, service is not ready");
        // Reports no handler for any scope. Code that registers a missing handler may therefore
        // try again, and that second call is also only logged.
        return false;
    }

    @Override
    public void setDownloadThreadFactory(DownloadThreadFactory factory) {
        Log.e(TAG, "error call setDownloadThreadFactory, service is not ready");
    }

    @Override
    public void start(long taskId) {
        // Starting a task here does not queue it, so the start must be repeated once the real
        // service is bound.
        Log.e(TAG, "error call start, service is not ready");
    }

    @Override
    public void pause(long taskId) {
        Log.e(TAG, "error call pause, service is not ready");
    }

    @Override
    public void pauseAll() {
        Log.e(TAG, "error call pauseAll, service is not ready");
    }

    @Override
    public void reDownload(long taskId) {
        Log.e(TAG, "error call reDownload, service is not ready");
    }

    @Override
    public void delete(long taskId) {
        Log.e(TAG, "error call delete, service is not ready");
    }

    @Override
    public void setDownloadOnlyWifi(boolean isWifiOnly) {
        Log.e(TAG, "error call setDownloadOnlyWifi, service is not ready");
    }

    @Override
    public void setPauseOnNetworkChange(boolean pauseOnChange) {
        Log.e(TAG, "error call setPauseOnNetworkChange, service is not ready");
    }
}
