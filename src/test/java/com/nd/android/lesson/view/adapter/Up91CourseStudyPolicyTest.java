package com.nd.android.lesson.view.adapter;

import android.content.Intent;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.request.CourseDetailTask;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Up91CourseStudyPolicyTest {

    public static class Host extends HermesActivity {
    }

    /** A resource of an unbought chapter opens the buy screen for its course, on that chapter. */
    @Test
    public void unboughtResourceOpensTheBuyScreen() throws Exception {
        CourseServers.start();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CourseDetail detail = (CourseDetail) CourseServers.post(host, new CourseDetailTask(5));
        CourseDataHelper.saveChapter(detail.getChapter(), 5);
        PlatformResource unbought = detail.getChapter().convertPlatform().getChildren().get(2).getPlatformResources().get(0);

        new Up91CourseStudyPolicy(5).openResource(host, detail.getCourseInfo().convertCourseInfo(), unbought);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), intent.getComponent().getClassName());
        CoursePayInfo payInfo = (CoursePayInfo) intent.getSerializableExtra("COURSE_PAY_INFO");
        assertEquals(5, payInfo.getCourseId());
        assertEquals(53, payInfo.getCurrentBuyId());
        assertEquals(3, payInfo.getChapters().size());
    }
}
