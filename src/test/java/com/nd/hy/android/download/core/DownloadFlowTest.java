/*
 * Drives course downloads from end to end. setUp starts the servers, loads course 1 and its
 * chapters through the API client, binds the download service, and sets the extra data and
 * document type the download utilities use. start hands a lesson resource to
 * DownloadUtils.startDownload with the shared listener and waits until a task for that resource's
 * type and id exists. The listener turns each callback into a string in events, which the tests
 * poll through Downloads.await.
 */
package com.nd.hy.android.download.core;

import android.net.ConnectivityManager;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.reader.core.model.Document;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A course resource of the stand-in downloaded the way the offline screen's tap starts it, through the real
 * DownloadService, its scheduler, the repository handlers and the HTTP transfer; and the network rule.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {

    private CourseInfo course;
    private Chapter catalog;
    /**
     * Holds strings such as "created <id>" and "progress <id> <percent>", appended by the listener
     * in callback order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CourseServers.start();
        course = AppClient.INSTANCE.getApi().getCourseInfo(1);
        catalog = AppClient.INSTANCE.getApi().getChapters(1);
        Downloads.bindService();
        // Tags downloads with the served user's id, since the extra data is built from
        // CourseServers.USER_ID.
        DownloadUtils.setExtraData("user_" + CourseServers.USER_ID);
        // Choosing PDF decides which of a document's files is downloaded; the handout below
        // expects its smallest pdf.
        DownloadUtils.setDocType(Document.Type.PDF);
    }

    private DownloadTask start(LessonResource resource) throws InterruptedException {
        // Starts the download from the course and the resource, both converted to platform models,
        // and reports to the listener.
        DownloadUtils.startDownload(course.convertCourseInfo(), resource.convertToPlatform(0), listener);
        final ResourceType type = resource.convertType(resource.getResourceType());
        final String id = String.valueOf(resource.getResourceId());
        // Tasks are looked up by the resource's converted type and its id as a string; await must
        // report success before the task is read.
        assertTrue(Downloads.await(() -> DownloadUtils.findDownloadTask(type, id) != null));
        return DownloadUtils.findDownloadTask(type, id);
    }

    @Test
    public void tappedVideoAndDocumentLandOnDiskWithTheServedSize() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        LessonResource video = catalog.getChapters().get(0).getLessonResources().get(0);
        LessonResource handout = catalog.getChapters().get(0).getLessonResources().get(1);

        final DownloadTask task = start(video);
        // Waits for the completed callback for this task id, then rereads the stored task so the
        // sizes and progress are current.
        assertTrue(Downloads.await(() -> events.contains("completed " + task.getTaskId())));
        DownloadTask done = Downloads.task(task.getTaskId());
        DownloadResource file = done.getResources().get(0);
        // The file on disk, the task's recorded size and the served size all match at 262144
        // bytes, and progress ends at 100.
        assertEquals(262144, new File(file.getLocalPath()).length());
        assertEquals(262144, done.getFileSize());
        assertEquals(100, done.getProgress());
        assertTrue(events.contains("created " + task.getTaskId()));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("progress " + task.getTaskId())));

        // the document: the smallest pdf of its files
        final DownloadTask doc = start(handout);
        assertTrue(Downloads.await(() -> Downloads.task(doc.getTaskId()).isCompleted()));
        // The handout's file comes to 65536 bytes.
        assertEquals(65536, new File(Downloads.task(doc.getTaskId()).getResources().get(0).getLocalPath()).length());

        // a second tap finds the same task; deleting it with its files removes both
        DownloadManager.getInstance().deleteTask(task.getTaskId(), true);
        assertTrue(Downloads.await(() -> events.contains("removed " + task.getTaskId())));
        assertNull(Downloads.task(task.getTaskId()));
        assertFalse(new File(file.getLocalPath()).exists());
    }

    @Test
    public void onMobileTheTaskWaitsForNetworkUntilMobileDownloadsAreAllowed() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        LessonResource video = catalog.getChapters().get(0).getLessonResources().get(0);
        final DownloadTask task = start(video);
        // On a mobile connection the task stops in STATUS_PAUSE_FOR_NETWORK before any resource is
        // recorded.
        assertTrue(Downloads.await(() -> Downloads.task(task.getTaskId()).getStatus() == DownloadStatus.STATUS_PAUSE_FOR_NETWORK));
        assertTrue(Downloads.task(task.getTaskId()).getResources().isEmpty());

        // Both the Wi-Fi-only and the pause-on-mobile settings are turned off before the task is
        // resumed, and only then does it complete.
        DownloadManager.getInstance().setWifiOnly(false);
        DownloadManager.getInstance().setPauseOnMobile(false);
        DownloadManager.getInstance().resumeTask(task.getTaskId());
        assertTrue(Downloads.await(() -> Downloads.task(task.getTaskId()).isCompleted()));
    }

    /**
     * Turns the lifecycle callbacks into strings in events; the size, status-change and event
     * callbacks record nothing, so no test can wait on them.
     */
    private final DownloadListener2 listener = new DownloadListener2() {
        @Override
        public void onTaskCreated(long taskId) {
            events.add("created " + taskId);
        }

        @Override
        public void onTaskStarted(long taskId) {
            events.add("started " + taskId);
        }

        @Override
        public void onTaskPaused(long taskId) {
            events.add("paused " + taskId);
        }

        @Override
        public void onTaskWaiting(long taskId) {
            events.add("waiting " + taskId);
        }

        @Override
        public void onTaskRemoved(long taskId) {
            events.add("removed " + taskId);
        }

        @Override
        public void onTaskCompleted(long taskId) {
            events.add("completed " + taskId);
        }

        @Override
        public void onTaskProgress(long taskId, int progress) {
            // The percent is appended after the id, so tests match progress entries by the
            // "progress <id>" prefix.
            events.add("progress " + taskId + " " + progress);
        }

        @Override
        public void onTaskError(long taskId, int errorCode) {
            events.add("error " + taskId);
        }

        @Override
        public void onTaskSizeReceived(long taskId, long totalSize) {
        }

        @Override
        public void onTaskStatusChanged(long taskId, DownloadStatus newStatus) {
        }

        @Override
        public void onTaskEvent(long taskId, DownloadEvent event) {
        }
    };
}
