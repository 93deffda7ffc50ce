/*
 * Opens CourseStudyActivity the way CourseStudyLauncher starts it and checks the title, tabs,
 * catalog rows, details and comments against the courses CourseServers serves; it also checks the
 * catalog conversion and the single-resource rule. A plain HermesActivity host launches each
 * screen, and the started intent is taken from the host's shadow and built into a real activity.
 * Every controller is added to opened so tearDown destroys all of them. open then drives the main
 * looper in bounded steps until the data has loaded or an error toast has appeared, so asserts
 * read a settled screen.
 */
package com.nd.hy.android.platform.course.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.request.ChapterTask;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study screen as CourseStudyLauncher opens it, on the course-server stand-in's courses.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyActivityTest {

    /**
     * An empty subclass is enough to give the launcher a HermesActivity to start from.
     */
    public static class Host extends HermesActivity {
    }

    private Host host;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        CourseServers.start();
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        opened.add(controller);
        host = controller.get();
    }

    /** Screens left alive stay on the event bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
    }

    private CourseStudyActivity open(long courseId, String title) throws InterruptedException {
        CourseStudyLauncher.start(host, courseId, title, null, null);
        // The launcher only issues the intent; Robolectric records it on the host's shadow instead
        // of creating the activity, so it is built here.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CourseStudyActivity> controller = Robolectric.buildActivity(CourseStudyActivity.class, intent).setup();
        opened.add(controller);
        CourseStudyActivity screen = controller.get();
        // Stops once the root catalog is set and the course title no longer equals the one passed
        // in, or once any toast shows. That is at most 400 rounds of a 5 ms sleep and 20 ms of
        // looper time.
        for (int i = 0; i < 400 && (screen.mRootCatalog == null || screen.mCourseInfo.getTitle().equals(title))
                && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Forty more rounds let work queued after loading, such as tab fragments filling their
        // lists, finish before the asserts.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return screen;
    }

    /**
     * Returns the first fragment of the class among the screen's fragments; an AssertionError
     * makes a missing tab fail the test with the class name.
     */
    private static <T extends Fragment> T tab(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Catalog and resource rows are written as their titles and other items by toString,
            // so the whole list compares as one string.
            rows.add(item instanceof PlatformCatalog ? ((PlatformCatalog) item).getTitle()
                    : item instanceof PlatformResource ? ((PlatformResource) item).getTitle() : item.toString());
        }
        return rows;
    }

    @Test
    public void opensOnTheCatalogWithDetailsAndComments() throws Exception {
        CourseStudyActivity screen = open(1, "Java");
        assertEquals("Java Basics", ((CollapsingToolbarLayout) screen.findViewById(R.id.ctl_study)).getTitle());
        // Three tabs; the page at index 1 is the catalog, and it is the page shown on open.
        assertEquals(3, screen.mTabPagerAdapter.getCount());
        assertEquals("目录", screen.mTabPagerAdapter.getPageTitle(1));
        assertEquals(1, screen.mViewpager.getCurrentItem());

        ListView catalog = (ListView) tab(screen, StudyContentFragment.class).getView().findViewById(R.id.lv_study_catalog);
        assertEquals("[Getting started, Installing the JDK, Course handout, Classes, Live Q&A: classes, Inheritance, "
                + "Extending a class]", rows(catalog).toString());

        RecyclerView details = (RecyclerView) tab(screen, com.nd.android.lesson.view.fragment.CourseDetailFragment.class)
                .getView().findViewById(R.id.rv_course_info);
        assertEquals(1, details.getAdapter().getItemCount());

        Fragment comments = tab(screen, com.nd.android.lesson.view.fragment.CourseCommentFragment.class);
        // Only checks that the total text contains 3 and that at least two comments are listed.
        assertTrue(((TextView) comments.getView().findViewById(R.id.tv_comment_total)).getText().toString().contains("3"));
        assertTrue(((ListView) comments.getView().findViewById(R.id.lv_comments)).getAdapter().getCount() >= 2);
        // The loaded course, with its CourseInfo, replaces the launcher's one for the expansions.
        assertNotNull(screen.getExpander().getCourse().getExData().get(com.nd.android.lesson.model.CourseInfo.TAG));
    }

    @Test
    public void anotherCourseShowsItsOwnCatalogAndAnUnknownOneTheError() throws Exception {
        CourseStudyActivity screen = open(2, "English");
        assertEquals("Spoken English", ((CollapsingToolbarLayout) screen.findViewById(R.id.ctl_study)).getTitle());
        ListView catalog = (ListView) tab(screen, StudyContentFragment.class).getView().findViewById(R.id.lv_study_catalog);
        assertEquals("[Greetings, Hello and goodbye, Live practice, Evening speaking class, Phrase list]",
                rows(catalog).toString());

        // Cleared so the toast checked next can only come from opening course 999; open's loop
        // also stops at the first toast.
        ShadowToast.reset();
        CourseStudyActivity unknown = open(999, "Nothing");
        assertNotNull(ShadowToast.getLatestToast());
        // An unknown course gets no tabs, and the collapsing title keeps the title passed to the
        // launcher.
        assertEquals(0, unknown.mTabPagerAdapter.getCount());
        assertEquals("Nothing", ((CollapsingToolbarLayout) unknown.findViewById(R.id.ctl_study)).getTitle());
    }

    /** Course 2 is not the account's: its free chapter is bought, its priced one not; types follow resourceType. */
    @Test
    public void catalogConversionKeepsWhatIsBought() throws Exception {
        // Runs the chapter request for course 2 directly, without a screen, and converts its
        // result.
        Chapter root = (Chapter) CourseServers.post(host, new ChapterTask(2));
        PlatformCatalog catalog = root.convertPlatform();
        PlatformCatalog free = catalog.getChildren().get(0);
        PlatformCatalog priced = catalog.getChildren().get(1);
        // Children of the root catalog are at level 1.
        assertEquals(1, free.getLevel());
        assertTrue(((LessonResource) free.getPlatformResources().get(0).getExData().get(LessonResource.TAG)).isHasBuy());
        PlatformResource live = priced.getPlatformResources().get(0);
        assertFalse(live.getExData().get(LessonResource.TAG, LessonResource.class).isHasBuy());
        assertEquals(ResourceType.LIVE, live.getType());
        assertEquals(ResourceType.DOCUMENT, priced.getPlatformResources().get(1).getType());
        assertEquals(ResourceType.VIDEO, free.getPlatformResources().get(0).getType());
        // The priced chapter keeps its source Chapter under Chapter.TAG, with chapter id 22.
        assertEquals(22, ((Chapter) priced.getExData().get(Chapter.TAG)).getChapterId());
    }

    /** A one-resource course keeps its tabs: the launcher's configuration does not enable single-resource mode. */
    @Test
    public void singleResourceModeOnlyWhenEnabled() throws Exception {
        CourseStudyActivity screen = open(3, "Algorithms");
        // Course 3 still gets all three tabs.
        assertFalse(screen.isSingleResourceMode());
        assertEquals(3, screen.mTabPagerAdapter.getCount());
    }
}
