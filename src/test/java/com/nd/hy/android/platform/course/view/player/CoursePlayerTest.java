package com.nd.hy.android.platform.course.view.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.engine.model.VideoState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video of the study screen's catalog played in the plugin player, through the frame and course_study_expand.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerTest {

    public static class Host extends HermesActivity {
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static CourseStudyActivity openStudy(long courseId) throws Exception {
        CourseServers.start();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CourseStudyLauncher.start(host, courseId, "", null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        CourseStudyActivity screen = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && screen.getRootCatalog() == null; i++) {
            idle(20);
        }
        idle(600);
        return screen;
    }

    private static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void catalogVideoPlaysAndItsControlsActOnTheEngine() throws Exception {
        CourseStudyActivity screen = openStudy(1);
        ListView catalog = null;
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudyContentFragment) {
                catalog = (ListView) f.getView().findViewById(R.id.lv_study_catalog);
            }
        }
        catalog.performItemClick(null, 1, 1);   // "Installing the JDK", a 600 s video
        idle(1200);

        VideoPlayer player = CoursePlayer.getPlayer(screen);
        assertNotNull(player);
        View root = player.getView();
        assertEquals("Installing the JDK", ((TextView) root.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals(VideoState.Playing, player.getVideoState());
        assertEquals(600000, player.getLength());
        assertTrue(player.getTime() >= 500);

        root.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(VideoState.Pause, player.getVideoState());
        long paused = player.getTime();
        idle(1000);
        assertEquals(paused, player.getTime());
        root.findViewById(R.id.btn_play_pause).performClick();
        assertEquals(VideoState.Playing, player.getVideoState());

        View rate = root.findViewById(R.id.btn_change_rate);
        rate.performClick();
        assertEquals(1.2f, player.getRate(), 0f);
        rate.performClick();
        assertEquals("1.5x", ((TextView) root.findViewById(R.id.tv_rate)).getText().toString());
        rate.performClick();
        assertEquals(1.0f, player.getRate(), 0f);

        root.findViewById(R.id.btn_full_screen).performClick();
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
        root.findViewById(R.id.btn_full_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());

        // A drag across half the width seeks half the video forward.
        long before = player.getTime();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        drag(root.findViewById(R.id.re_controller), width / 4f, width * 3 / 4f, 100);
        assertTrue(player.getTime() >= before + 290000);
    }
}
