/*
 * Declares the operations a client uses to drive downloads: route tasks to repository handlers by
 * scope, pick the thread factory, control tasks by id, and set network rules.
 */
package com.nd.hy.android.download.core.service;

import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;

public interface DownloadController {

    void setDefaultRepositoryHandler(RepositoryHandler repositoryHandler);

    void setRepositoryHandler(String scopeId, RepositoryHandler repositoryHandler);

    boolean hasRepositoryHandler(String scopeId);

    void setDownloadThreadFactory(DownloadThreadFactory factory);

    void start(long taskId);

    void pause(long taskId);

    void pauseAll();

    void reDownload(long taskId);

    void delete(long taskId);

    void setDownloadOnlyWifi(boolean isWifiOnly);

    void setPauseOnNetworkChange(boolean pauseOnChange);
}
