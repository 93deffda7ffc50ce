/*
 * Runs the download engine as a bound Android service. Clients bind to it, get the instance
 * through LocalBinder and drive it through the DownloadController methods. Each task command first
 * calls ensureTaskScheduler, which rebuilds the TaskScheduler if onDestroy cleared it and turns
 * scheduling on. The command then looks the task up in DownloadTaskStore and forwards it. A
 * connectivity receiver registered in onCreate pauses queued and running work when the active
 * network is not Wi-Fi and NetworkStateChecker asks for a pause. onDestroy pauses all work, clears
 * the repository registry and unregisters the receiver.
 */
package com.nd.hy.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.nd.hy.android.download.core.data.store.DownloadTaskStore;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.network.NetworkStateChecker;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryRegistry;
import com.nd.hy.android.download.core.service.thread.DownloadThreadFactory;
import com.nd.hy.android.download.core.service.thread.ThreadFactoryRegistry;

public class DownloadService extends Service implements DownloadController {
    private static final String TAG = DownloadService.class.getSimpleName();
    private TaskScheduler taskScheduler;
    /**
     * Binding only hands out this object, so the service can be reached only from the same
     * process.
     */
    private final IBinder binder = new DownloadService.LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The scheduler thread is created here but not started. The first task command starts it
        // through ensureTaskScheduler.
        taskScheduler = new TaskScheduler(this);
        registerNetworkReceiver();

    }

    private NetworkChangeReceiver networkReceiver;

    /**
     * 注册网络监听接收器
     */
    private void registerNetworkReceiver() {
        // Unregisters any earlier receiver first, so the service never holds two connectivity
        // receivers at once.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (taskScheduler != null) {
            // stopScheduling pauses every queued and running task before it clears the running
            // flag. The reference is then dropped, so a later command builds a new scheduler.
            taskScheduler.stopScheduling();
            taskScheduler = null;
        }
        if (RepositoryRegistry.getInstance().hasDefault()) {
            RepositoryRegistry.getInstance().clear();
        }

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Called by every task command, so calls that arrive after onDestroy, or after scheduling was
     * stopped, still find a scheduler that hands out threads.
     */
    private void ensureTaskScheduler() {
        if (taskScheduler == null) {
            taskScheduler = new TaskScheduler(this);
        }
        if (!taskScheduler.isRunning()) {
            taskScheduler.startScheduling();
        }
    }

    @Override
    public void setDefaultRepositoryHandler(RepositoryHandler repositoryHandler) {
        // Handler and factory setters go straight to their registries and do not touch the
        // scheduler.
        RepositoryRegistry.getInstance().setDefault(repositoryHandler);
    }

    @Override
    public void setRepositoryHandler(String scopeId, RepositoryHandler repositoryHandler) {
        RepositoryRegistry.getInstance().set(scopeId, repositoryHandler);
    }

    @Override
    public boolean hasRepositoryHandler(String scopeId) {
        return RepositoryRegistry.getInstance().has(scopeId);
    }

    @Override
    public void setDownloadThreadFactory(DownloadThreadFactory factory) {
        ThreadFactoryRegistry.setFactory(factory);
    }

    @Override
    public void start(long taskId) {
        ensureTaskScheduler();
        DownloadTask task = DownloadTaskStore.find(taskId);
        // Unknown or already completed tasks are ignored, so starting a finished download does not
        // download it again.
        if (task == null || task.isCompleted()) {
            return;
        }
        taskScheduler.addTask(taskId);
    }

    @Override
    public void pause(long taskId) {
        ensureTaskScheduler();
        DownloadTask task = DownloadTaskStore.find(taskId);
        if (task == null || task.isCompleted()) {
            return;
        }
        taskScheduler.pauseTask(taskId);
    }

    @Override
    public void pauseAll() {
        ensureTaskScheduler();
        taskScheduler.pauseAll();
    }

    @Override
    public void reDownload(long taskId) {
        ensureTaskScheduler();
        DownloadTask task = DownloadTaskStore.find(taskId);
        if (task == null) {
            return;
        }
        // Cancelling first drops any thread that addTask would otherwise find. Without it, addTask
        // would return early for a running or queued task, or resume the old paused thread,
        // instead of starting again from the reset state.
        taskScheduler.cancelTask(taskId);
        DownloadTaskStore.reset(taskId);
        new DownloadEventBuilder().reDownloadEvent(taskId).send(this);
        taskScheduler.addTask(taskId);
    }

    @Override
    public void delete(long taskId) {
        // Unlike start, this does not check the store first, so the deleted event is broadcast
        // even for an unknown id.
        ensureTaskScheduler();
        taskScheduler.cancelTask(taskId);
        DownloadTaskStore.delete(taskId);
        new DownloadEventBuilder().deletedEvent(taskId).send(this);
    }

    @Override
    public void setDownloadOnlyWifi(boolean isWifiOnly) {
        ensureTaskScheduler();
        // Only turning the Wi-Fi rule on checks the network. Turning it off resumes nothing.
        if (isWifiOnly) {
            pauseIfNetworkDisallows();
        }

    }

    @Override
    public void setPauseOnNetworkChange(boolean pauseOnChange) {
        ensureTaskScheduler();
    }

    /**
     * 在无Wi-Fi的情况下，当用户主动设定仅在Wi-Fi下进行下载后，如果存在正在下载的任务，要暂停
     */
    private void pauseIfNetworkDisallows() {
        // getPendingCount counts threads still waiting in the queue, so with no running or queued
        // work nothing is checked.
        if (taskScheduler.getRunningCount() > 0 || taskScheduler.getPendingCount() > 0) {
            ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Returns when there is no active network, when it is unavailable, or when it is
            // Wi-Fi, so only a connected network of another type can lead to a pause.
            if (info == null || !info.isAvailable() || info.getType() == ConnectivityManager.TYPE_WIFI) {
                return;
            }
            NetworkStateChecker checker = new NetworkStateChecker(this);
            if (checker.shouldPauseForNetwork()) {
                //非Wi-Fi状态下,暂停所有正在下载的任务
                taskScheduler.pauseForNetwork();
            }
        }
    }

    /**
     * 综合处理网络切换通知事件
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            Log.d(TAG, "network state changed");
            // Runs on every connectivity broadcast but acts only while something is running or
            // queued.
            if (taskScheduler.getRunningCount() > 0 || taskScheduler.getPendingCount() > 0) {
                ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info == null || !info.isAvailable() || info.getType() == ConnectivityManager.TYPE_WIFI) {
                    return;
                }
                // The pause-on-change rule is checked first. When it applies, tasks get
                // STATUS_PAUSE_FOR_NETWORK_CHANGE and the Wi-Fi-only check is skipped.
                if (new NetworkStateChecker(context).shouldPauseForNetworkChange()) {
                    //用户要求网络变化后要暂停所有正在下载的任务
                    taskScheduler.pauseForNetworkChange();
                }
                else if (new NetworkStateChecker(context).shouldPauseForNetwork()) {
                    //非Wi-Fi状态下,暂停所有正在下载的任务
                    taskScheduler.pauseForNetwork();
                }
            }
        }
    }

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
