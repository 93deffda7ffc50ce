/*
 * Follows course 1 into its study screen and checks the player's download button. A red dot shows
 * before the tap, the tap opens CourseDownloadActivity for course 1, and the dot is hidden
 * afterwards. The launcher's intent, started from a bare host, is replayed to build
 * CourseStudyActivity; the test then polls until the root catalog loads and clicks catalog row 1
 * to start playback before it reads the player. Every controller goes into screens and is paused,
 * stopped and destroyed after the test.
 */
package com.nd.android.lesson.view.plugin;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.view.activity.CourseDownloadActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.download.core.Downloads;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;
import com.nd.hy.android.video.VideoPlayer;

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
import static org.robolectric.Shadows.shadowOf;

/** The study screen's player carries the download button, which opens the course's offline screen. */
@RunWith(RobolectricTestRunner.class)
public class CsCounselPluginTest {

    public static class Host extends HermesActivity {
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : screens) {
            // Each screen is taken down through pause and stop before destroy, the order a running
            // screen goes through as it closes.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Each round advances the looper 20 ms for 2 ms of real sleep, so idle(600) runs 30 rounds:
     * 600 ms of looper time in about 60 ms of real time.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void theDownloadButtonOpensTheOfflineScreenOfTheCourse() throws Exception {
        // Wi-Fi is set before the servers and screens start, so everything built afterwards sees
        // that connection.
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        CourseServers.start();
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        screens.add(host);
        // Launches course 1; the intent it starts is taken from the host's shadow and used to
        // build the study screen.
        CourseStudyLauncher.start(host.get(), 1, "", null, null);
        ActivityController<CourseStudyActivity> study = Robolectric.buildActivity(CourseStudyActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        screens.add(study);
        // Polls in 20 ms steps, up to 400 of them, until the root catalog is loaded; the 600 ms
        // that follow let the content fragments fill their lists.
        for (int i = 0; i < 400 && study.get().getRootCatalog() == null; i++) {
            idle(20);
        }
        idle(600);
        for (android.support.v4.app.Fragment f : study.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyContentFragment) {
                ((ListView) f.getView().findViewById(R.id.lv_study_catalog)).performItemClick(null, 1, 1);
            }
        }
        // Gives the player 1200 ms of looper time to come up before it is read.
        idle(1200);
        VideoPlayer player = CoursePlayer.getPlayer(study.get());

        assertEquals(View.VISIBLE, player.getView().findViewById(R.id.iv_red_dot).getVisibility());
        player.getView().findViewById(R.id.ib_download).performClick();
        Intent intent = shadowOf(study.get()).getNextStartedActivity();
        assertEquals(CourseDownloadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((CourseInfo) intent.getSerializableExtra("COURSE_INFO")).getCourseId());
        // After the tap the red dot is hidden.
        assertEquals(View.GONE, player.getView().findViewById(R.id.iv_red_dot).getVisibility());
    }
}
