/*
 * Opens the my-courses screen as the account that CourseServers signs in and waits for its list to
 * load. It lays the list out at a fixed size so rows exist, checks the single course row, and
 * checks that tapping it starts the study screen for course 1.
 */
package com.nd.android.lesson.course.mine;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * "My courses": the signed-in account's courses from the stand-in; a tap opens a joined one in the study screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    private ActivityController<MyCourseActivity> controller;

    @After
    public void tearDown() {
        // Null when the test failed before the screen was built.
        if (controller != null) {
            controller.destroy();
        }
    }

    private static void settle() throws InterruptedException {
        // Same settle as the classroom test: 60 rounds, about 0.6 s of sleep and 1.2 s of looper
        // time.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void listsTheAccountsCoursesAndOpensOne() throws Exception {
        CourseServers.start();
        controller = Robolectric.buildActivity(MyCourseActivity.class).setup();
        MyCourseActivity screen = controller.get();
        settle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_my_course);
        // Measured and laid out at 480×800 by hand, since a RecyclerView creates no child views
        // until layout; without this, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Java Basics", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());

        row.performClick();
        settle();
        // The intent is read from this screen, because the row starts the study screen from
        // MyCourseActivity itself.
        Intent study = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("1", ((PlatformCourseInfo) study.getSerializableExtra("PlatformCourseInfo")).getCourseId());
    }
}
