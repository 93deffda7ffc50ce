/*
 * Prepares a Robolectric test for download work and waits on its results. bindService must run
 * before any task is queued. It builds the real service and registers its binder for that
 * component, then lets DownloadSetup.initDownloads connect and drains the main looper so the
 * binding callbacks have been delivered. network sets the connection type that the download code
 * reads. await alternates looper drains with short sleeps, so work posted back from background
 * threads is seen. task reads the current state through the DownloadManager singleton.
 */
package com.nd.hy.android.download.core;

import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.platform.course.view.DownloadSetup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the real DownloadService bound to DownloadManager (Robolectric binds a service only when told
 * which one answers), the network type, and waiting for a task's state while the main looper runs.
 */
public final class Downloads {

    private Downloads() {
    }

    public static void bindService() {
        Context app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Without this registration a bind to DownloadService would get no binder, and the
        // download code would never connect.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        DownloadSetup.initDownloads(app);
        // Drains the main looper so the connection callback posted by initDownloads has run before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** type: ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    public interface Check {
        boolean ok();
    }

    /** Runs the main looper until check holds (10 s at most); returns whether it held. */
    public static boolean await(Check check) throws InterruptedException {
        // 1000 rounds of a 10 ms sleep make the ten-second bound; the looper is drained before
        // each check, so a check that already holds returns true at once.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    public static DownloadTask task(long id) {
        return DownloadManager.getInstance().getTask(id);
    }
}
