/*
 * Reports a play position through StudyProgressHelper, then polls the course 2 catalog until the
 * first resource of its first chapter shows that position. greetingsVideo fetches the chapter tree
 * fresh on every call, so each poll sees what the server holds at that moment.
 */
package com.nd.android.lesson.view.plugin;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.request.ChapterTask;
import com.nd.hy.android.hermes.frame.view.HermesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The position the player reports reaches the course server, whose catalog then shows it for that resource.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyProgressHelperTest {

    public static class Host extends HermesActivity {
    }

    private static LessonResource greetingsVideo(HermesActivity host) throws Exception {
        // Posts a fresh ChapterTask for course 2 and takes the first lesson resource of the first
        // chapter.
        Chapter root = (Chapter) CourseServers.post(host, new ChapterTask(2));
        return root.getChapters().get(0).getLessonResources().get(0);
    }

    @Test
    public void reportedPositionShowsInTheCatalog() throws Exception {
        CourseServers.start();
        HermesActivity host = Robolectric.buildActivity(Host.class).setup().get();
        // The assertions tie resource id 2101 to this report, along with position 420 and a
        // finished flag of 0.
        StudyProgressHelper.INSTANCE.updateStudyProgress(2, 102, 21010, "Hello and goodbye", 420, 0, 2101);
        LessonResource video = greetingsVideo(host);
        // The report reaches the server asynchronously, so the test retries up to 100 times, 20 ms
        // apart, for about 2 s; if the position never arrives, the assertions below fail.
        for (int i = 0; i < 100 && video.getCurrentPoint() != 420; i++) {
            Thread.sleep(20);
            video = greetingsVideo(host);
        }
        assertEquals(2101, video.getResourceId());
        assertEquals(420, video.getCurrentPoint());
        assertEquals(0, video.getIsFinished());
    }
}
