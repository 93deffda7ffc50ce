/*
 * Checks where Up91CourseStudyPolicy.openResource sends the user for a resource taken from a
 * course's converted catalog. A chapter that was not bought leads to the buy screen, and a bought
 * live resource leads to its room. Each test starts the servers, builds an empty Host to launch
 * from, fetches the course detail through CourseServers.post, and reads the next started intent
 * from the host's shadow; tearDown destroys that host.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Intent;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.request.CourseDetailTask;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Up91CourseStudyPolicyTest {

    /**
     * An empty HermesActivity that gives the policy a real activity to post requests from and to
     * start screens from.
     */
    public static class Host extends HermesActivity {
    }

    /**
     * Keeps the controller so tearDown can destroy it; inside each test a local variable named
     * host holds the activity itself.
     */
    private ActivityController<Host> host;

    @After
    public void tearDown() {
        host.destroy();
    }

    /** A resource of an unbought chapter opens the buy screen for its course, on that chapter. */
    @Test
    public void unboughtResourceOpensTheBuyScreen() throws Exception {
        CourseServers.start();
        this.host = Robolectric.buildActivity(Host.class).setup();
        Host host = this.host.get();
        CourseDetail detail = (CourseDetail) CourseServers.post(host, new CourseDetailTask(5));
        // The chapter tree is saved under course 5 before openResource runs, and it is the same
        // tree the unbought resource below is taken from.
        CourseDataHelper.saveChapter(detail.getChapter(), 5);
        // Takes the first resource of the third top-level chapter (index 2); the pay info is
        // expected to target buy id 53 within a list of three chapters.
        PlatformResource unbought = detail.getChapter().convertPlatform().getChildren().get(2).getPlatformResources().get(0);

        new Up91CourseStudyPolicy(5).openResource(host, detail.getCourseInfo().convertCourseInfo(), unbought);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), intent.getComponent().getClassName());
        // The buy screen receives its data as one serializable CoursePayInfo under
        // COURSE_PAY_INFO.
        CoursePayInfo payInfo = (CoursePayInfo) intent.getSerializableExtra("COURSE_PAY_INFO");
        assertEquals(5, payInfo.getCourseId());
        assertEquals(53, payInfo.getCurrentBuyId());
        assertEquals(3, payInfo.getChapters().size());
    }

    /** A bought live resource of the catalog enters its room, as LiveLauncher does. */
    @Test
    public void liveResourceEntersItsRoom() throws Exception {
        CourseServers.start();
        this.host = Robolectric.buildActivity(Host.class).setup();
        Host host = this.host.get();
        CourseDetail detail = (CourseDetail) CourseServers.post(host, new CourseDetailTask(1));
        // Takes the first resource of the second top-level chapter (index 1) of course 1, whose
        // resource id is 501.
        PlatformResource live = detail.getChapter().convertPlatform().getChildren().get(1).getPlatformResources().get(0);
        PlatformCourseInfo course = detail.getCourseInfo().convertCourseInfo();

        new Up91CourseStudyPolicy(1).openResource(host, course, live);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The live screen receives both the resource and the course as serializable extras,
        // checked here by their ids.
        assertEquals("501", ((PlatformResource) intent.getSerializableExtra("PLATFORM_RESOURCE")).getResourceId());
        assertEquals("1", ((PlatformCourseInfo) intent.getSerializableExtra("PLATFORM_COURSE")).getCourseId());
    }
}
