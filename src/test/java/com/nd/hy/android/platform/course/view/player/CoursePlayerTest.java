/*
 * Robolectric tests that drive the course study screen against a local course server. Each test
 * opens a host activity, launches the study screen from it, waits for the catalog, and taps a
 * catalog row so CoursePlayer opens a VideoPlayer. It then works that player's views or engine and
 * checks playback state, navigation, the progress the server receives and the error log.
 * `openStudy` must run before `playCatalogItem` and `catalogResource`, because it sets `host` and
 * starts the server they use. Every controller goes into `screens` so `closeScreens` can tear it
 * down. Time moves only through `idle`, so each wait after a click or seek sets how much work can
 * finish before the next assertion.
 */
package com.nd.hy.android.platform.course.view.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.request.ChapterTask;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.lesson.config.Endpoints;
import com.nd.hy.android.download.core.Downloads;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.config.ErrorLogConfig;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.core.model.Video;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.hermes.assist.config.SettingsProvider;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.engine.model.VideoState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video of the study screen's catalog played in the plugin player, through the frame and course_study_expand.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    /**
     * A bare HermesActivity used only as a context: the study screen is launched from it,
     * catalogResource posts server requests through it, and the error-log tests build CoursePlayer
     * on it directly.
     */
    public static class Host extends HermesActivity {
    }

    /**
     * Runs the main looper in 20 ms slices and sleeps 2 ms of real time per slice, so other
     * threads get wall time to finish and post back. A partial slice rounds up: idle(30) runs two
     * slices, 40 ms of looper time, while idle(1200) runs 60 slices with about 120 ms of real
     * sleep.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Holds host and study-screen controllers alike, in build order. host is the most recently
     * built host and is reused by catalogResource.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Host host;

    /** Screens left open would hear the next test's "eOnOpenResource" too. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Defaults to Wi-Fi, so the mobile-data tip seen in the first test never holds the video in
     * the other tests.
     */
    private CourseStudyActivity openStudy(long courseId) throws Exception {
        return openStudy(courseId, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Builds the real launch chain: the host calls CourseStudyLauncher, Robolectric only records
     * the started Intent, and the study activity is then built from that Intent. It polls for the
     * root catalog up to 400 times at 20 ms, about 8 s, then idles 600 ms more so the catalog list
     * can fill. The screen is returned even if the catalog never arrived.
     */
    private CourseStudyActivity openStudy(long courseId, int networkType) throws Exception {
        // The network type is set before any screen exists, so a screen opened with TYPE_MOBILE
        // meets mobile data from its first video.
        Downloads.network(networkType);
        CourseServers.start();
        ActivityController<Host> hostController = Robolectric.buildActivity(Host.class).setup();
        screens.add(hostController);
        host = hostController.get();
        CourseStudyLauncher.start(host, courseId, "", null, null);
        // Robolectric does not start the activity itself, so the Intent the launcher built is
        // taken from the host and passed to buildActivity by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CourseStudyActivity> controller = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        screens.add(controller);
        CourseStudyActivity screen = controller.get();
        for (int i = 0; i < 400 && screen.getRootCatalog() == null; i++) {
            idle(20);
        }
        idle(600);
        return screen;
    }

    /**
     * Sends a down, a midpoint move, a final move and an up, 50 ms apart on one y, so a gesture
     * handler sees a continuous horizontal drag. For example, 120 to 360 moves through 240.
     */
    private static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /**
     * Uses the catalog ListView of the last StudyContentFragment found. position serves as both
     * row position and id, and the clicked view is null. After 1200 ms it returns whatever player
     * CoursePlayer holds for the screen, which is null when nothing opened, as with the
     * mobile-data tip.
     */
    private static VideoPlayer playCatalogItem(CourseStudyActivity screen, int position) throws Exception {
        ListView catalog = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyContentFragment) {
                catalog = (ListView) f.getView().findViewById(R.id.lv_study_catalog);
            }
        }
        catalog.performItemClick(null, position, position);
        idle(1200);
        return CoursePlayer.getPlayer(screen);
    }

    /** Plays to the end; the next-resource overlay shows and its button is returned. */
    private static TextView playToTheEnd(VideoPlayer player) throws Exception {
        // Seeks to 400 ms before the end, and the 1200 ms idle runs playback past it. For a 600000
        // ms video the seek target is 599600.
        player.seekTo(player.getLength() - 400);
        idle(1200);
        assertEquals(VideoState.Finish, player.getVideoState());
        View next = player.getView().findViewById(R.id.btn_next);
        // Checks the overlay holding the button, not the button itself, because the overlay is
        // what shows at the end.
        assertEquals(View.VISIBLE, ((View) next.getParent()).getVisibility());
        return (TextView) next;
    }

    /** On mobile data the study screen asks before a video opens; allowed, it plays, and the choice is kept. */
    @Test
    public void onMobileDataTheTipHoldsTheVideoUntilAllowed() throws Exception {
        CourseStudyActivity screen = openStudy(1, ConnectivityManager.TYPE_MOBILE);
        // No player exists yet because the tip holds the video.
        assertNull(playCatalogItem(screen, 1));
        com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment tip =
                (com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment)
                        screen.getSupportFragmentManager().findFragmentByTag("VideoNetTip");
        ((android.support.v7.app.AlertDialog) tip.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                .performClick();
        idle(1200);
        VideoPlayer player = CoursePlayer.getPlayer(screen);
        assertEquals("Installing the JDK", player.getVideo().getTitle());
        assertEquals(VideoState.Playing, player.getVideoState());
        // Allowing the video stores the choice in the settings. That is why the second video below
        // opens without the tip.
        assertTrue(SettingsProvider.getSettingInfo().isAllowSeeVideo());

        VideoPlayer next = playCatalogItem(screen, 6);   // "Extending a class"
        assertEquals(VideoState.Playing, next.getVideoState());
    }

    /** Moving onto mobile data while playing pauses the video when it is not allowed. */
    @Test
    public void movingOntoMobileDataPausesTheVideo() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        VideoPlayer player = playCatalogItem(screen, 1);
        assertEquals(VideoState.Playing, player.getVideoState());
        // Changes the network type first, then broadcasts CONNECTIVITY_ACTION so the screen's
        // receiver reacts. idle(200) lets the broadcast be delivered.
        Downloads.network(ConnectivityManager.TYPE_MOBILE);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(200);
        assertEquals(VideoState.Pause, player.getVideoState());
    }

    /** The menu plugin opens the catalog menu on the course's chapters and resources. */
    @Test
    public void theMenuOpensTheCourseCatalog() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        VideoPlayer player = playCatalogItem(screen, 1);
        player.getView().findViewById(R.id.btn_video_menu).performClick();
        idle(600);
        android.support.v4.app.Fragment menu = screen.getSupportFragmentManager().findFragmentByTag("ResourceMenuDialogFragment");
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) menu.getView()
                .findViewById(R.id.rv_course_menu);
        // Seven rows: course 1's chapters and resources as served by the course server.
        assertEquals(7, rows.getAdapter().getItemCount());
    }

    /** In the menu of a course not bought whole, an unbought row leads to buying its chapter. */
    @Test
    public void theMenusUnboughtRowLeadsToBuying() throws Exception {
        CourseStudyActivity screen = openStudy(2);
        VideoPlayer player = playCatalogItem(screen, 1);   // "Hello and goodbye", in the free chapter
        player.getView().findViewById(R.id.btn_video_menu).performClick();
        idle(600);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) screen
                .getSupportFragmentManager().findFragmentByTag("ResourceMenuDialogFragment").getView()
                .findViewById(R.id.rv_course_menu);
        // RecyclerView binds child views only after measure and layout. The 480 by 2000 box leaves
        // room for every row to be bound, so the loop can find "Phrase list" among the children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        View phraseList = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.tv_chapter_name);
            if (title != null && "Phrase list".equals(title.getText().toString())) {
                phraseList = rows.getChildAt(i);
            }
        }
        // The click starts no activity in Robolectric; the buy Intent is only recorded on the
        // screen and read back below.
        phraseList.performClick();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(22, ((com.nd.android.lesson.model.CoursePayInfo) buy.getSerializableExtra("COURSE_PAY_INFO"))
                .getCurrentBuyId());
    }

    @Test
    public void atTheEndTheNextVideoPlays() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        TextView next = playToTheEnd(playCatalogItem(screen, 1));
        // The overlay label is a fixed prefix followed by the title of the next catalog video.
        assertEquals("下一节：Extending a class", next.getText().toString());
        next.performClick();
        idle(1200);
        VideoPlayer player = CoursePlayer.getPlayer(screen);
        assertEquals("Extending a class", player.getVideo().getTitle());
        assertEquals(VideoState.Playing, player.getVideoState());
    }

    @Test
    public void anUnboughtNextVideoLeadsToBuying() throws Exception {
        CourseStudyActivity screen = openStudy(3);
        TextView next = playToTheEnd(playCatalogItem(screen, 1));
        // In course 3 the next video is not bought, so the label changes and the button leads to
        // buying instead of playing.
        assertEquals("购买后观看下一节", next.getText().toString());
        next.performClick();
        assertEquals(CourseBuyActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogVideoPlaysAndItsControlsActOnTheEngine() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        VideoPlayer player = playCatalogItem(screen, 1);   // "Installing the JDK", a 600 s video
        assertNotNull(player);
        View root = player.getView();
        assertEquals("Installing the JDK", ((TextView) root.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(VideoState.Playing, player.getVideoState());
        assertEquals(600000, player.getLength());
        // After the 1200 ms idle in playCatalogItem, the engine has advanced at least 500 ms.
        assertTrue(player.getTime() >= 500);

        root.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(VideoState.Pause, player.getVideoState());
        // While paused, idle(1000) must leave the position unchanged.
        long paused = player.getTime();
        idle(1000);
        assertEquals(paused, player.getTime());
        root.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(VideoState.Playing, player.getVideoState());

        View rate = root.findViewById(R.id.btn_change_rate);
        // Each click steps the rate through 1.0, 1.2, 1.5 and back to 1.0, so three clicks return
        // to the start.
        rate.performClick();
        assertEquals(1.2f, player.getRate(), 0f);
        rate.performClick();
        assertEquals("1.5x", ((TextView) root.findViewById(R.id.tv_rate)).getText().toString());
        rate.performClick();
        assertEquals(1.0f, player.getRate(), 0f);

        // Full screen asks for sensor landscape, and leaving it asks for portrait again.
        root.findViewById(R.id.btn_full_screen).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        root.findViewById(R.id.btn_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        // A drag across half the width seeks half the video forward.
        long before = player.getTime();
        // The drag runs from a quarter to three quarters of the display width. On the 600000 ms
        // video, half the width is 300000 ms, and the assertion allows 10000 ms of slack.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        drag(root.findViewById(R.id.re_controller), width / 4f, width * 3 / 4f, 100);
        assertTrue(player.getTime() >= before + 290000);
    }

    /** Back in full screen leaves it; a second Back closes the player, a third the study screen. */
    @Test
    public void backLeavesFullScreenThenThePlayerThenTheScreen() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        VideoPlayer player = playCatalogItem(screen, 1);
        player.getView().findViewById(R.id.btn_full_screen).performClick();
        // The first Back only leaves full screen, so the same player stays registered.
        screen.onBackPressed();
        assertFalse(player.isFullScreen());
        assertEquals(player, CoursePlayer.getPlayer(screen));
        screen.onBackPressed();
        // After the second Back, idle(200) lets the player's removal run before CoursePlayer is
        // asked again.
        idle(200);
        assertNull(CoursePlayer.getPlayer(screen));
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** The resource as the course server's catalog now shows it, once the reported point has reached it. */
    private LessonResource catalogResource(long courseId, long resourceId, long point) throws Exception {
        // Polls up to 100 times at 20 ms. Each round fetches course courseId's chapter tree from
        // the server through host and keeps the last resource whose id matches. It stops once the
        // resource is found and its current point has reached point, which is in seconds: 200 for
        // a seek to 200000 ms. It returns the latest match even when point was never reached, or
        // null if nothing matched.
        LessonResource found = null;
        for (int i = 0; i < 100 && (found == null || found.getCurrentPoint() < point); i++) {
            idle(20);
            List<Chapter> chapters = new ArrayList<>();
            chapters.add((Chapter) CourseServers.post(host, new ChapterTask((int) courseId)));
            // Sub-chapters are appended to the list while it is walked by index, so nested
            // chapters are visited breadth-first without an iterator.
            for (int c = 0; c < chapters.size(); c++) {
                if (chapters.get(c).getChapters() != null) {
                    chapters.addAll(chapters.get(c).getChapters());
                }
                List<LessonResource> resources = chapters.get(c).getLessonResources();
                for (LessonResource resource : resources == null ? new ArrayList<LessonResource>() : resources) {
                    if (resource.getResourceId() == resourceId) {
                        found = resource;
                    }
                }
            }
        }
        return found;
    }

    /** Leaving reports the furthest position reached, not the last one, and the catalog shows it. */
    @Test
    public void leavingReportsTheFurthestPosition() throws Exception {
        CourseStudyActivity screen = openStudy(5);
        VideoPlayer player = playCatalogItem(screen, 1);   // "Installing Python", 300 s, played by no other test
        // Seeking to 200 s and then back to 20 s makes the furthest position 200 s and the last
        // position 20 s.
        player.seekTo(200000);
        idle(600);
        player.seekTo(20000);
        idle(600);
        player.onBackPressed();
        idle(200);
        LessonResource python = catalogResource(5, 5101, 200);
        assertEquals(200, python.getCurrentPoint());
        // Not finished, since only 200 of the video's 300 s were reached.
        assertEquals(0, python.getIsFinished());
    }

    /** Played to 300 s and left, a video opened again from the same screen's catalog starts there and keeps it. */
    @Test
    public void aReplayStartsWhereTheVideoWasLeftAndKeepsIt() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        VideoPlayer player = playCatalogItem(screen, 6);   // "Extending a class", 900 s
        // The URL is built from netEndpoint, the file of resource 1211 and an access-token query.
        assertTrue(player.getVideo().getVideoUrl().startsWith(Endpoints.netEndpoint + "/files/1211.mp4?accessToken="));
        player.seekTo(300000);
        idle(600);
        player.onBackPressed();
        idle(200);
        player = playCatalogItem(screen, 6);
        assertEquals(VideoState.Playing, player.getVideoState());
        // The replay resumes within 2 s of the 300000 ms left behind.
        assertTrue(player.getTime() >= 300000 && player.getTime() < 302000);
        idle(3000);
        player.onBackPressed();
        idle(200);
        // After 3 s more of play and a second leave, the server's point must not fall below 300 s.
        assertTrue(catalogResource(1, 1211, 300).getCurrentPoint() >= 300);
    }

    /** "Complete" marks the video finished (reported on leaving) and gives way to "next". */
    @Test
    public void completeMarksTheVideoFinished() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        VideoPlayer player = playCatalogItem(screen, 1);
        View complete = player.getView().findViewById(R.id.btn_study_complete);
        // After Complete is clicked, the Complete button is gone and the Next button takes its
        // place.
        complete.performClick();
        assertEquals(View.GONE, complete.getVisibility());
        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.btn_study_next).getVisibility());
        player.onBackPressed();
        idle(200);
        LessonResource jdk = catalogResource(1, 1101, 0);
        // Point 0 makes catalogResource return as soon as the resource is found, so this loop
        // waits separately for the finished flag, which reaches the server only after the leave.
        for (int i = 0; i < 100 && jdk.getIsFinished() != 1; i++) {
            jdk = catalogResource(1, 1101, 0);
        }
        assertEquals(1, jdk.getIsFinished());
    }

    /** An engine error is stored with the device state, then uploaded to the error log, which keeps it; stored no more. */
    @Test
    public void anEngineErrorIsStoredThenUploaded() throws Exception {
        com.nd.android.lesson.stub.CourseServer server = CourseServers.start();
        // The Application made the config before this JVM's server had an address.
        ErrorLogManager.getInstance().setConfig(new ErrorLogConfig("lesson", Endpoints.apiEndpoint + "/errorlogs", 0));
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        screens.add(controller);
        // Rows already in the server's table are counted first, so only the error this test causes
        // is read at index before.
        int before = server.table("errorLogs").size();
        // A standalone player on the host plays a file the server lacks, so the engine fails
        // without any study screen involved.
        new CoursePlayer(controller.get()).play(new CoursePlayer.Builder()
                .setVideo(new Video("Lost video", "9", "missing.mp4", 60000, 0)).build());
        // Waits up to 200 slices of 20 ms, about 4 s, for the upload to reach the server.
        for (int i = 0; i < 200 && server.table("errorLogs").size() == before; i++) {
            idle(20);
        }
        JsonNode error = server.table("errorLogs").get(before).path("error");
        assertEquals("1: cannot open missing.mp4", error.path("errorMessage").path("message").asText());
        assertEquals("Lost video", error.path("resourceMessage").path("title").asText());
        assertEquals("lesson", error.path("appMessage").path("c").asText());
        assertTrue(error.path("deviceStateMessage").path("m").asText().contains("/"));
        // Uploaded errors are removed from the local UploadErrorMessage table, so the test waits
        // for that table to empty.
        for (int i = 0; i < 100 && !new Select().from(UploadErrorMessage.class).execute().isEmpty(); i++) {
            idle(20);
        }
        assertTrue(new Select().from(UploadErrorMessage.class).execute().isEmpty());
    }

    /** A catalog video whose file the server lacks shows the failure, the player exits, the error log has it. */
    @Test
    public void aVideoWhoseFileIsLostFailsAndExits() throws Exception {
        CourseStudyActivity screen = openStudy(5);
        // The config is set again after openStudy, for the same reason given in the previous test.
        ErrorLogManager.getInstance().setConfig(new ErrorLogConfig("lesson", Endpoints.apiEndpoint + "/errorlogs", 0));
        com.nd.android.lesson.stub.CourseServer server = CourseServers.start();
        int before = server.table("errorLogs").size();
        VideoPlayer player = playCatalogItem(screen, 2);   // "Python on Windows", its file lost
        // The loading label shows the failure text before the player exits.
        assertEquals("视频获取失败",
                ((TextView) player.getView().findViewById(R.id.tv_loading_progress)).getText().toString());
        // After 3 s the player has closed itself.
        idle(3000);
        assertNull(CoursePlayer.getPlayer(screen));
        for (int i = 0; i < 200 && server.table("errorLogs").size() == before; i++) {
            idle(20);
        }
        assertEquals("Python on Windows", server.table("errorLogs").get(before).path("error").path("resourceMessage")
                .path("title").asText());
    }

    /** An error the log cannot take stays stored, and goes with the next upload. */
    @Test
    public void anErrorNotUploadedStaysStoredForTheNextUpload() throws Exception {
        com.nd.android.lesson.stub.CourseServer server = CourseServers.start();
        // "/nowhere" makes the upload fail, so the error stays in the local table.
        ErrorLogManager.getInstance().setConfig(new ErrorLogConfig("lesson", server.getBaseUrl() + "/nowhere", 0));
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        screens.add(controller);
        int before = server.table("errorLogs").size();
        new CoursePlayer(controller.get()).play(new CoursePlayer.Builder()
                .setVideo(new Video("Lost video", "9", "missing.mp4", 60000, 0)).build());
        idle(1000);
        // Exactly one row: the failed upload kept the error stored.
        assertEquals(1, new Select().from(UploadErrorMessage.class).execute().size());

        // With the working endpoint restored, a second error starts an upload that carries the
        // stored error too.
        ErrorLogManager.getInstance().setConfig(new ErrorLogConfig("lesson", Endpoints.apiEndpoint + "/errorlogs", 0));
        new CoursePlayer(controller.get()).play(new CoursePlayer.Builder()
                .setVideo(new Video("Lost again", "10", "gone.mp4", 60000, 0)).build());
        // Waits for two new server rows: the kept error and the new one.
        for (int i = 0; i < 200 && server.table("errorLogs").size() < before + 2; i++) {
            idle(20);
        }
        assertEquals(before + 2, server.table("errorLogs").size());
    }
}
