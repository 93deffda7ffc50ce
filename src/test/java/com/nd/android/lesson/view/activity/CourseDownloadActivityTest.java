/*
 * Tests the offline screen of course 1 using the real download service against files served by the
 * course server. setUp fetches the course and its catalog through AppClient, saves both with
 * CourseDataHelper, binds the download service and then starts CourseDownloadActivity with the
 * course as an extra. Rows are found by laying out the RecyclerView and matching chapter titles,
 * tasks are looked up by resource type and id, and Downloads.await waits on each asynchronous
 * state. Tests cover progress, pause and resume, start-all and delete-all, the mobile-network
 * confirm, and playing or losing a completed file.
 */
package com.nd.android.lesson.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.Downloads;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.config.SettingsProvider;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The offline screen of course 1 (the account's: chapter 11 with video 1101 of 256 KB and handout 1102 whose
 * smallest pdf is 64 KB), downloading through the real DownloadService from the stand-in's files.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadActivityTest {

    private ActivityController<CourseDownloadActivity> controller;
    private CourseDownloadActivity screen;

    @Before
    public void setUp() throws Exception {
        CourseServers.start();
        CourseInfo course = AppClient.INSTANCE.getApi().getCourseInfo(1);
        Chapter catalog = AppClient.INSTANCE.getApi().getChapters(1);
        CourseDataHelper.saveCourseInfo(course);
        CourseDataHelper.saveChapter(catalog, 1);
        // Bound before the activity is built, so the screen's first taps have the service to go
        // to.
        Downloads.bindService();
        controller = Robolectric.buildActivity(CourseDownloadActivity.class,
                new Intent().putExtra("COURSE_INFO", course)).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        // A test that fails while downloads are slowed would leave the property set for the next
        // test; clearing it here restores full speed.
        System.clearProperty("stub.files.chunkDelayMs");
        if (controller != null) {
            // Pausing and stopping before destroy walks the activity through its whole teardown.
            controller.pause().stop().destroy();
        }
    }

    /** The row of the resource, laid out. */
    private View row(long resourceId) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_course_download);
        // An explicit measure and layout at 480 x 2000 binds the adapter's rows before they are
        // searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Ids map to row titles: 1101 and 1102 by name, and any other id falls to "Extending a
        // class".
        String title = resourceId == 1101 ? "Installing the JDK" : resourceId == 1102 ? "Course handout" : "Extending a class";
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_chapter_name);
            if (name != null && title.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Null when no bound row carries that title.
        return null;
    }

    private String progressText(long resourceId) {
        return ((TextView) row(resourceId).findViewById(R.id.tv_progress)).getText().toString();
    }

    private DownloadTask task(long resourceId) {
        // 1102 is the handout and so a document task; every other id is looked up as a video, with
        // the id passed as a string.
        return DownloadUtils.findDownloadTask(resourceId == 1102 ? ResourceType.DOCUMENT : ResourceType.VIDEO,
                resourceId + "");
    }

    /**
     * Presses a button of the AlertDialog inside the tagged CommonDialogFragment, which must
     * already be added.
     */
    private void clickDialogButton(String tag, int which) {
        CommonDialogFragment dialog = (CommonDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        ((android.support.v7.app.AlertDialog) dialog.getDialog()).getButton(which).performClick();
    }

    @Test
    public void tapShowsProgressPausesResumesThenStartAllAndDeleteAll() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        // the course is the account's: chapter 11 with its two resources, chapter 12 (its live is not listed), 121
        assertEquals(6, screen.adapter.getItemCount());
        assertEquals("Getting started", ((TextView) screen.findViewById(R.id.tv_catalog_chapter)).getText().toString());
        assertEquals("下载", progressText(1101));

        // A 40 ms delay per chunk keeps the 256 KB download slow enough to catch it at one or two
        // digits of percent (1% to 99%) and to pause it.
        System.setProperty("stub.files.chunkDelayMs", "40");
        row(1101).findViewById(R.id.dpv_state).performClick();
        assertTrue(Downloads.await(() -> progressText(1101).matches("[1-9]\\d?%")));
        // A second tap on the same state view pauses the running task; the row then reads as
        // paused.
        row(1101).findViewById(R.id.dpv_state).performClick();
        assertTrue(Downloads.await(() -> task(1101).getStatus() == DownloadStatus.STATUS_PAUSE
                && "已暂停".equals(progressText(1101))));
        // The delay is cleared before resuming so the rest completes at full speed.
        System.clearProperty("stub.files.chunkDelayMs");
        row(1101).findViewById(R.id.dpv_state).performClick();
        assertTrue(Downloads.await(() -> task(1101) != null && task(1101).isCompleted()));
        File video = new File(task(1101).getResources().get(0).getLocalPath());
        // 262144 bytes = 256 × 1024, the video's full size, which the row then shows as 256.0KB.
        assertEquals(262144, video.length());
        assertTrue(Downloads.await(() -> "256.0KB".equals(((TextView) row(1101).findViewById(R.id.tv_download_complete))
                .getText().toString())));

        // Start-all also fetches the handout (the 64 KB pdf, 65536 bytes) and resource 1211.
        screen.findViewById(R.id.btn_all_start).performClick();
        assertTrue(Downloads.await(() -> task(1102) != null && task(1102).isCompleted()));
        File handout = new File(task(1102).getResources().get(0).getLocalPath());
        assertEquals(65536, handout.length());
        assertTrue(Downloads.await(() -> task(1211) != null && task(1211).isCompleted()));

        screen.findViewById(R.id.tv_delete).performClick();
        screen.findViewById(R.id.iv_select).performClick();
        // Selecting all picks the three completed tasks, so the delete button counts 3.
        assertEquals("删除（3）", ((TextView) screen.findViewById(R.id.btn_delete)).getText().toString());
        screen.findViewById(R.id.btn_delete).performClick();
        Downloads.await(() -> screen.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment") != null);
        // Confirming removes all three tasks and deletes their files from disk.
        clickDialogButton("CommonDialogFragment", DialogInterface.BUTTON_POSITIVE);
        assertTrue(Downloads.await(() -> task(1101) == null && task(1102) == null && task(1211) == null));
        assertFalse(video.exists());
        assertFalse(handout.exists());
    }

    /** The offline screen of a course with nothing to keep (course 4, not bought) while course 1 downloads. */
    @Test
    public void aScreenWithNothingOfflineOutlivesAnotherDownload() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        // Course 4 has nothing to keep offline; its screen stays alive while course 1 downloads
        // and is destroyed in finally even if the wait fails.
        ActivityController<CourseDownloadActivity> empty = Robolectric.buildActivity(CourseDownloadActivity.class,
                new Intent().putExtra("COURSE_INFO", AppClient.INSTANCE.getApi().getCourseInfo(4))).setup();
        try {
            row(1101).findViewById(R.id.dpv_state).performClick();
            assertTrue(Downloads.await(() -> task(1101) != null && task(1101).isCompleted()));
        } finally {
            empty.pause().stop().destroy();
        }
    }

    @Test
    public void onMobileTheConfirmIsAskedOnceAndRemembered() throws Exception {
        // On a mobile network the first tap asks for confirmation and creates no task until it is
        // accepted.
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        row(1101).findViewById(R.id.dpv_state).performClick();
        Downloads.await(() -> screen.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_DIALOG") != null);
        assertNull(task(1101));
        clickDialogButton("DOWNLOAD_DIALOG", DialogInterface.BUTTON_POSITIVE);
        assertTrue(Downloads.await(() -> task(1101) != null && task(1101).isCompleted()));
        // Accepting stores the allowance in the settings, which later taps read.
        assertTrue(SettingsProvider.getSettingInfo().isAllowDownloadRes());

        // Waiting for the first dialog to be gone keeps the null check below from being satisfied,
        // or defeated, by it.
        assertTrue(Downloads.await(() -> screen.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_DIALOG") == null));
        row(1102).findViewById(R.id.dpv_state).performClick();
        // With the allowance remembered, the second resource starts without asking.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_DIALOG"));
        assertTrue(Downloads.await(() -> task(1102) != null && task(1102).isCompleted()));
    }

    @Test
    public void completedVideoPlaysItsFileAndAGoneFileRemovesTheTask() throws Exception {
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        row(1101).findViewById(R.id.dpv_state).performClick();
        assertTrue(Downloads.await(() -> task(1101) != null && task(1101).isCompleted()));
        String path = task(1101).getResources().get(0).getLocalPath();

        // Tapping a completed row opens CoursePlayer on the task's local file path.
        row(1101).findViewById(R.id.rl_resource_download).performClick();
        Downloads.await(() -> CoursePlayer.getPlayer(screen) != null && CoursePlayer.getPlayer(screen).getVideo() != null);
        assertEquals(path, CoursePlayer.getPlayer(screen).getVideo().getVideoUrl());
        // Advances the main looper in 100 ms steps, at most 50 times, until the player's getTime()
        // reaches 1000.
        for (int i = 0; i < 50 && CoursePlayer.getPlayer(screen).getTime() < 1000; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // Removing the player fragment at once ends the play and triggers the progress report.
        screen.getSupportFragmentManager().beginTransaction().remove(CoursePlayer.getPlayer(screen)).commitNow();
        // Leaving the offline play reports its progress from what the task kept of the resource.
        com.nd.android.lesson.stub.CourseServer server = CourseServers.start();
        assertTrue(Downloads.await(() -> server.table("progresses").toString().contains("\"resourceId\":1101")));

        // The file is deleted so the next tap finds it gone; the task id is kept first because
        // task(1101) is null once the task is removed.
        assertTrue(new File(path).delete());
        final long taskId = task(1101).getTaskId();
        row(1101).findViewById(R.id.rl_resource_download).performClick();
        assertTrue(Downloads.await(() -> DownloadManager.getInstance().getTask(taskId) == null));
        // The removal is reported with the resource_removed toast, and the row itself stays
        // listed.
        assertEquals(screen.getString(R.string.resource_removed), ShadowToast.getTextOfLatestToast());
        assertNotNull(row(1101));
    }
}
