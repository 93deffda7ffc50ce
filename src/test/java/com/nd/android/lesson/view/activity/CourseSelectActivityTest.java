/*
 * Drives the coupon course list screen under Robolectric, with the course servers started before
 * each test, and checks four things: paging, where a tap on a course leads, how a pull to refresh
 * behaves offline, and the failure state for an unknown coupon. open builds the screen for a
 * coupon id and polls through waitFor until rows arrive or the failure layout shows; cell then
 * finds the on-screen row for a course id. Every controller a test builds must go into screens so
 * that tearDown destroys it.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.request.CourseTotalEvaluateTask;
import com.nd.hy.android.download.core.Downloads;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The courses of a coupon, as the stand-in pages them, and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class CourseSelectActivityTest {

    /** Screens are destroyed after each test, so they leave the event bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The servers start before each test, so every screen built here has something to load from.
     */
    @Before
    public void setUp() throws Exception {
        CourseServers.start();
    }

    @After
    public void tearDown() {
        // Only controllers a test added to screens are destroyed; a screen built without being
        // added stays alive after the test.
        for (ActivityController<?> controller : screens) {
            controller.destroy();
        }
    }

    /**
     * Polls done up to 400 times, sleeping 5 ms of real time and advancing the main looper 20 ms
     * each round, so background loads can post results and the UI thread can run them. It never
     * fails on a timeout; it just stops. The final 100 ms idle runs whatever the last round
     * queued, and a condition that is always false spends the whole budget of about 2 s real and 8
     * s of looper time.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private CourseSelectActivity open(int couponId) throws Exception {
        Intent intent = new Intent().putExtra("COUPON_ID", couponId);
        ActivityController<CourseSelectActivity> controller = Robolectric.buildActivity(CourseSelectActivity.class, intent).setup();
        screens.add(controller);
        final CourseSelectActivity screen = controller.get();
        // The condition covers both outcomes, rows loaded or the failure layout shown, so an
        // unknown coupon returns as soon as it fails instead of using up the full wait.
        waitFor(() -> !screen.dataList.isEmpty() || screen.loadFailLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Finds the course's index in dataList and takes the item view of the holder at that adapter
     * position; findViewHolderForAdapterPosition gives null for a row that is not laid out, so
     * only visible rows can be looked up, and an id missing from the list throws AssertionError.
     */
    private static View cell(CourseSelectActivity screen, long courseId) {
        for (int i = 0; i < screen.dataList.size(); i++) {
            if (screen.dataList.get(i).getId() == courseId) {
                return screen.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no course " + courseId);
    }

    /** 11 courses, 10 a page: the scroll brings page 2, once; a further scroll asks nothing more. */
    @Test
    public void scrollShowsTheSecondPageWithNoCourseTwice() throws Exception {
        // Coupon 5 has 11 courses served 10 a page, so after the first load both the data list and
        // the adapter hold exactly 10.
        final CourseSelectActivity screen = open(5);
        assertEquals(10, screen.dataList.size());
        assertEquals(10, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Java Basics", ((TextView) cell(screen, 1).findViewById(R.id.tv_course_title)).getText());
        assertEquals("¥12.00", ((TextView) cell(screen, 1).findViewById(R.id.tv_course_price)).getText().toString());

        // Scrolling 5000 px runs past the end of the list, which asks for page 2; the wait ends
        // once the list holds more than 10.
        screen.recyclerView.scrollBy(0, 5000);
        waitFor(() -> screen.dataList.size() > 10);
        // The second scroll is followed by a wait that never succeeds early, so any further page
        // request has time to land before the counts are checked.
        screen.recyclerView.scrollBy(0, 5000);
        waitFor(() -> false);

        // A page appended twice would push the list above 11 entries or make the set of ids
        // smaller than the list; 11 and 11 rule out both.
        Set<Long> ids = new HashSet<>();
        for (CourseRecommended course : screen.dataList) {
            ids.add(course.getId());
        }
        assertEquals(11, screen.dataList.size());
        assertEquals(11, ids.size());
        assertTrue(ids.contains(11L));
    }

    @Test
    public void tapOpensStudyForAnOpenCourseElseTheDetailScreen() throws Exception {
        // In coupon 1, course 1 is expected to open its study screen and course 2 its detail
        // screen.
        final CourseSelectActivity screen = open(1);
        cell(screen, 1).performClick();
        // getNextStartedActivity consumes the intent it returns, so the later peek for course 2
        // sees only the intent from the second tap.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent study = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("1", ((PlatformCourseInfo) study.getSerializableExtra("PlatformCourseInfo")).getCourseId());

        cell(screen, 2).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("COURSE_ID", 0));
        assertEquals("Spoken English", detail.getStringExtra("COURSE_TITLE"));

        // The detail screen is built from the exact intent the tap produced, so the extras checked
        // above are the ones it reads.
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup();
        screens.add(controller);
        final CourseDetailActivity shown = controller.get();
        final TextView score = (TextView) shown.findViewById(R.id.tv_detail_score);
        // The score text fills in asynchronously, so the test waits until it is non-empty before
        // reading any field.
        waitFor(() -> score.getText().length() > 0);
        assertEquals("¥30.00", ((TextView) shown.findViewById(R.id.tv_detail_price)).getText().toString());
        // The expected score line is formatted from the same evaluation the server returns for
        // course 2, with the same string resource, so it follows the served numbers rather than
        // fixed ones.
        CourseTotalEvaluate total = (CourseTotalEvaluate) CourseServers.post(shown, new CourseTotalEvaluateTask(2));
        assertEquals(shown.getString(R.string.course_comment_total, total.getScore(), total.getCount()), score.getText().toString());
        assertTrue(((TextView) shown.findViewById(R.id.tv_detail_details)).getText().toString().contains("Everyday conversation"));
        assertEquals(2, ((android.view.ViewGroup) shown.findViewById(R.id.ll_detail_chapters)).getChildCount());

        // the way on: the course's study screen, whose catalog plays the free lessons and sells the others
        shown.findViewById(R.id.btn_detail_study).performClick();
        // This is read right after the click with no wait, so the study screen must be started
        // synchronously by the button.
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", ((PlatformCourseInfo) opened.getSerializableExtra("PlatformCourseInfo")).getCourseId());
    }

    /** Offline a pull stops its spinner; resumed online, the list is back in place of the network failure. */
    @Test
    public void offlineAPullStopsAndBackOnlineTheListReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline before the screen is
        // built.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<CourseSelectActivity> controller = Robolectric.buildActivity(CourseSelectActivity.class,
                new Intent().putExtra("COUPON_ID", 1)).setup();
        screens.add(controller);
        CourseSelectActivity screen = controller.get();
        // Turning the spinner on by hand and calling onRefresh directly imitates a user's pull.
        screen.refreshLayout.setRefreshing(true);
        screen.onRefresh();
        waitFor(() -> false);
        // After the offline attempt the spinner must be off and the refresh layout hidden.
        assertFalse(screen.refreshLayout.isRefreshing());
        assertEquals(View.GONE, screen.refreshLayout.getVisibility());

        Downloads.network(ConnectivityManager.TYPE_WIFI);
        // With the network back on Wi-Fi, a pause and resume of the screen is what brings the list
        // back.
        controller.pause().resume();
        waitFor(() -> !screen.dataList.isEmpty());
        assertEquals(View.VISIBLE, screen.refreshLayout.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_network_connet_fail).getVisibility());
    }

    @Test
    public void unknownCouponShowsTheLoadFailedState() throws Exception {
        // Coupon 99 loads nothing, so the failure layout shows and the refresh layout stays
        // hidden.
        CourseSelectActivity screen = open(99);
        assertEquals(View.VISIBLE, screen.loadFailLayout.getVisibility());
        assertEquals(View.GONE, screen.refreshLayout.getVisibility());
    }
}
