/*
 * init binds DownloadService with the application context and registers a local broadcast
 * receiver; getInstance throws until init has run. Every task command goes through command():
 * while controller is null it waits in pending, and onServiceConnected sets controller and runs
 * the queue. Later commands run at once on the caller's thread. The service's broadcasts reach
 * dispatch, which turns each into one listener call. controller and pending are guarded by the
 * pending lock, and task creation by the class lock.
 */
package com.nd.hy.android.download.core;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.activeandroid.query.Select;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.data.store.DownloadTaskStore;
import com.nd.hy.android.download.core.service.DownloadController;
import com.nd.hy.android.download.core.service.DownloadEventBuilder;
import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.download.core.service.network.NetworkStateChecker;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryRegistry;
import com.nd.hy.android.download.core.storage.StorageChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's entry to the downloads: makes tasks, hands the commands to the bound DownloadService (those given
 * before it is bound wait for it), and tells the listeners what the service's broadcasts say.
 */
public class DownloadManager {

    /**
     * Set by init; a call with a different application context releases the old instance and
     * replaces it.
     */
    private static DownloadManager instance;

    private final Context context;
    /**
     * Copy-on-write, so a listener may unregister itself during dispatch without breaking the
     * loop.
     */
    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    /**
     * Commands given while no service is bound; they run in order once it is.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private DownloadController controller;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Any other binder type leaves controller null, so commands keep waiting.
            if (!(service instanceof DownloadService.LocalBinder)) {
                return;
            }
            List<Runnable> waiting;
            // Setting controller and taking the queue under one lock means a command either lands
            // in the queue before it is taken or sees controller set, so none is left behind.
            synchronized (pending) {
                controller = ((DownloadService.LocalBinder) service).getService();
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            // Run outside the lock, on the thread that receives the connection.
            for (Runnable command : waiting) {
                command.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (pending) {
                // Later commands wait again until the service reconnects.
                controller = null;
            }
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts the builder recognises as download events, and that carry extras,
            // reach the listeners.
            if (DownloadEventBuilder.isDownloadIntent(intent) && intent.getExtras() != null) {
                dispatch(intent.getExtras());
            }
        }
    };

    private DownloadManager(Context context) {
        this.context = context;
    }

    /** Binds DownloadService and listens to its events; once per application. */
    public static synchronized void init(Context context) {
        // The application context is kept, so the manager holds no activity.
        Context app = context.getApplicationContext();
        if (instance != null) {
            // The same context keeps the instance; contexts are compared by identity.
            if (instance.context == app) {
                if (instance.controller == null) {
                    // not bound yet: bind again (a bind that came back without the service, as in tests)
                    app.bindService(new Intent(app, DownloadService.class), instance.connection, Context.BIND_AUTO_CREATE);
                }
                return;
            }
            // With another application context, the old instance is unhooked before a new one is
            // made.
            instance.release();
        }
        instance = new DownloadManager(app);
        StorageChecker.init(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(instance.receiver,
                new IntentFilter("com.nd.hy.android.component.download.DownloadService"));
        // The service connects later; commands given until then wait in pending.
        app.bindService(new Intent(app, DownloadService.class), instance.connection, Context.BIND_AUTO_CREATE);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DownloadManager.init(context) was not called");
        }
        return instance;
    }

    private void release() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // unbindService throws IllegalArgumentException for a connection that is not bound, and
        // that exception is ignored.
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException ignored) {
            // not bound
        }
    }

    // ---- listeners ----

    public void registerListener(DownloadListener2 listener) {
        // A listener added twice is still told only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    // ---- tasks ----

    public DownloadTask getTask(long taskId) {
        return DownloadTaskStore.find(taskId);
    }

    /**
     * The task of the request: the one its query finds and accepts, else a new stored task with its repository
     * (listeners are told onTaskCreated).
     */
    public DownloadTask addTask(DownloadRequest request) {
        // Built before the lookup so that the query's accept can compare it with the stored task.
        DownloadTask task = new DownloadTask();
        task.setTitle(request.title);
        task.setDescription(request.description);
        task.setExtraData(request.extraData);
        task.setStatus(DownloadStatus.STATUS_UNDEFINED);
        task.setCreateTime(System.currentTimeMillis());
        // Under the class lock, two requests with the same query cannot both miss and store two
        // tasks.
        synchronized (DownloadManager.class) {
            if (request.taskQuery != null) {
                DownloadTask prev = new Select().from(DownloadTask.class)
                        .where(request.taskQuery.getWhereClause()).executeSingle();
                // When accept says the stored task matches, that task is returned as is; the new
                // one is never saved and no add event is sent.
                if (prev != null && request.taskQuery.accept(task, prev)) {
                    return prev;
                }
            }
            task.save();
            // Saved after the task, so it carries the task's id.
            new ResourceRepository(task.getTaskId(), request.repositoryScope, request.repositoryResourceId,
                    request.repositoryExtraData).save();
        }
        // The add event is sent after the lock is released.
        new DownloadEventBuilder().addEvent(task.getTaskId()).send(context);
        return task;
    }

    public void startTask(final long taskId) {
        // Runs at once when the service is bound, else waits until it connects.
        command(new Runnable() {
            @Override
            public void run() {
                controller.start(taskId);
            }
        });
    }

    public void pauseTask(final long taskId) {
        command(new Runnable() {
            @Override
            public void run() {
                controller.pause(taskId);
            }
        });
    }

    /** A paused, waiting or failed task goes on from where it stopped. */
    public void resumeTask(long taskId) {
        startTask(taskId);
    }

    /**
     * Stops and removes the task (listeners are told onTaskRemoved).
     *
     * @param deleteFiles also delete the files it brought
     */
    public void deleteTask(final long taskId, boolean deleteFiles) {
        // Paths are read now from the stored task, so a queued delete removes the files the task
        // had at this moment.
        final List<String> paths = new ArrayList<>();
        DownloadTask task = getTask(taskId);
        if (deleteFiles && task != null) {
            for (DownloadResource resource : task.getResources()) {
                paths.add(resource.getLocalPath());
            }
        }
        command(new Runnable() {
            @Override
            public void run() {
                controller.delete(taskId);
                for (String path : paths) {
                    // Resources without a local path are skipped.
                    if (path != null) {
                        new File(path).delete();
                    }
                }
            }
        });
    }

    // ---- settings ----

    /** Downloads run on Wi-Fi only (stored; the service pauses running ones off Wi-Fi when switched on). */
    public void setWifiOnly(final boolean wifiOnly) {
        // Stored at once, even while unbound; the service is told when the command runs.
        NetworkStateChecker.setWifiOnly(context, wifiOnly);
        command(new Runnable() {
            @Override
            public void run() {
                controller.setDownloadOnlyWifi(wifiOnly);
            }
        });
    }

    /** Downloads pause when the connection turns to a mobile one (stored). */
    public void setPauseOnMobile(final boolean pauseOnMobile) {
        NetworkStateChecker.setPauseOnMobile(context, pauseOnMobile);
        command(new Runnable() {
            @Override
            public void run() {
                controller.setPauseOnNetworkChange(pauseOnMobile);
            }
        });
    }

    // ---- repository handlers (kept in the process-wide registry the service reads) ----

    public void registerRepositoryHandler(String scope, RepositoryHandler handler) {
        RepositoryRegistry.getInstance().set(scope, handler);
    }

    public boolean hasRepositoryHandler(String scope) {
        return RepositoryRegistry.getInstance().has(scope);
    }

    /**
     * The check is made under the lock, but the command runs outside it, on the caller's thread.
     */
    private void command(Runnable command) {
        synchronized (pending) {
            if (controller == null) {
                pending.add(command);
                return;
            }
        }
        command.run();
    }

    /**
     * The first matching kind wins, and an unrecognised event calls nothing; the kind is tested
     * again for each listener.
     */
    private void dispatch(Bundle event) {
        long taskId = DownloadEventBuilder.getTaskId(event);
        for (DownloadListener2 listener : listeners) {
            if (DownloadEventBuilder.isAddEvent(event)) {
                listener.onTaskCreated(taskId);
            } else if (DownloadEventBuilder.isStartEvent(event)) {
                listener.onTaskStarted(taskId);
            } else if (DownloadEventBuilder.isPreparedEvent(event)) {
                listener.onTaskStatusChanged(taskId, DownloadStatus.STATUS_DOWNLOADING);
            } else if (DownloadEventBuilder.isPauseEvent(event)) {
                listener.onTaskPaused(taskId);
            } else if (DownloadEventBuilder.isErrorEvent(event)) {
                // The error code is always -1 here.
                listener.onTaskError(taskId, -1);
            } else if (DownloadEventBuilder.isCompletedEvent(event)) {
                listener.onTaskCompleted(taskId);
            } else if (DownloadEventBuilder.isProgressEvent(event)) {
                listener.onTaskProgress(taskId, DownloadEventBuilder.getProgress(event));
            } else if (DownloadEventBuilder.isWaitEvent(event)) {
                listener.onTaskWaiting(taskId);
            } else if (DownloadEventBuilder.isDeletedEvent(event)) {
                listener.onTaskRemoved(taskId);
            } else if (DownloadEventBuilder.isReDownloadEvent(event)) {
                listener.onTaskStatusChanged(taskId, DownloadStatus.STATUS_UNDEFINED);
            } else if (DownloadEventBuilder.isSpeedEvent(event)) {
                // The action key and the speed travel together in a DownloadEvent.
                listener.onTaskEvent(taskId, new DownloadEvent(DownloadEventBuilder.getActionKey(event),
                        DownloadEventBuilder.getSpeed(event)));
            }
        }
    }
}
