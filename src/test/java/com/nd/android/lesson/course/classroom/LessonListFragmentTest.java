/*
 * Drives the classroom home screen against the test course server and checks what it lists and
 * which screen each tap starts. open() builds the activity with the header-flag and package-id
 * extras and records its controller for tearDown. settle() lets asynchronous loads reach the
 * screen. The text helpers search the view tree by displayed text, since rows are found by what
 * they show. tap() clicks, settles and returns the next intent the home started.
 */
package com.nd.android.lesson.course.classroom;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.hy.android.download.core.Downloads;
import com.nd.android.lesson.course.mine.MyCourseActivity;
import com.nd.android.lesson.live.LiveListActvity;
import com.nd.android.lesson.view.activity.LiveVideoActivity;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classroom home as the launcher opens it, on the course-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonListFragmentTest {

    /**
     * The screen opened last; tap() reads started intents from it, so a test that recreates the
     * screen must reassign it.
     */
    private LessonListActivity home;

    /**
     * Every controller a test opened, kept so tearDown can destroy each one.
     */
    private final List<ActivityController<LessonListActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before each test; only the first call in the JVM starts the servers, and later
        // calls just sign the account in again.
        CourseServers.start();
    }

    /** Screens left alive stay on the event bus. */
    @After
    public void tearDown() {
        for (ActivityController<LessonListActivity> controller : opened) {
            controller.destroy();
        }
    }

    private LessonListActivity open(boolean mainHeader, int packageId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonListActivity.class)
                .putExtra("isShowMainHeader", mainHeader).putExtra("mPackageId", packageId);
        opened.add(Robolectric.buildActivity(LessonListActivity.class, intent).setup());
        home = opened.get(opened.size() - 1).get();
        settle();
        return home;
    }

    private static void settle() throws InterruptedException {
        // 60 rounds of a 10 ms sleep and 20 ms of looper time: about 0.6 s for background answers
        // to arrive and 1.2 s of scheduled work to run.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * Collects texts depth-first in child order, hidden views included, so the list follows the
     * order in which views were added. It is public so the live tests can reuse it on the lesson
     * menu.
     */
    public static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /**
     * Returns the first TextView, depth-first, whose whole text equals the argument, or null.
     * Callers that dereference the result throw a NullPointerException when the text is absent.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Intent tap(View view) throws InterruptedException {
        view.performClick();
        settle();
        // Only the next started activity is returned; a tap that starts nothing gives null.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The item of the first tab's section "Programming" or "Languages" showing the course. */
    private View sectionCourse(String title) {
        RecyclerView sections = (RecyclerView) home.findViewById(R.id.rv_lesson);
        View course = find(sections, title);
        // The title's parent is taken as the clickable course item, so this relies on the title
        // being a direct child of the item view.
        return (View) course.getParent();
    }

    @Test
    public void homeShowsTabsCoursesAdsLivesAndOpensWhatIsTapped() throws Exception {
        open(true, 0);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        assertEquals("[全部, Programming, Languages]", names.toString());
        List<String> firstTab = texts(home.findViewById(R.id.rv_lesson));
        // Each section contributes its title, a second label, and then its course titles, so the
        // expected list runs section by section.
        assertEquals("[Programming, 更多, Java Basics, Algorithms Primer, Android In Depth, Languages, 更多, Spoken English, SQL Queries, French Starter]",
                firstTab.toString());

        View ad = home.findViewById(R.id.ad);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(texts(ad).contains("Spring sale"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_live).getVisibility());
        List<String> lives = texts(home.findViewById(R.id.mrv_live_foreshow));
        assertEquals("Live Q&A: classes", lives.get(0));
        assertEquals("直播中", lives.get(1));
        // Six texts in the live strip; the first row's title and status are checked by position,
        // so a change in row layout shifts these indexes.
        assertEquals(6, lives.size());

        Intent mine = tap(home.findViewById(R.id.rl_my_course));
        assertEquals(MyCourseActivity.class.getName(), mine.getComponent().getClassName());

        Intent page = tap(find(ad, "Spring sale"));
        assertEquals(AdvertisementActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://img.example/ads/1.html", page.getStringExtra("url"));

        // The second ad is a course ad: course 2, which the account has not joined.
        Intent courseAd = tap(find(ad, "New English course"));
        assertEquals("com.nd.android.lesson.view.activity.CourseDetailActivity", courseAd.getComponent().getClassName());
        // COURSE_ID is read as a long with 0 as the default, so a missing extra shows up as a
        // mismatch with 0 instead of an exception.
        assertEquals(2L, courseAd.getLongExtra("COURSE_ID", 0));

        tap(home.findViewById(R.id.iv_counsel));
        // The counsel tap starts no activity here, so it is checked through the chat SDK's last
        // recorded group.
        assertEquals("counsel", cn.xiaoneng.uiapi.Ntalker.getInstance().lastGroup);
    }

    @Test
    public void joinedCourseOpensTheStudyScreenAnotherItsDetail() throws Exception {
        open(false, 0);
        Intent study = tap(sectionCourse("Java Basics"));
        assertEquals(CourseStudyActivity.class.getName(), study.getComponent().getClassName());
        assertEquals("1", ((PlatformCourseInfo) study.getSerializableExtra("PlatformCourseInfo")).getCourseId());

        // Spoken English is in course 2, which the account has not joined, so its tap carries both
        // the id and the title to the detail screen.
        Intent detail = tap(sectionCourse("Spoken English"));
        assertEquals("com.nd.android.lesson.view.activity.CourseDetailActivity", detail.getComponent().getClassName());
        assertEquals(2L, detail.getLongExtra("COURSE_ID", 0));
        assertEquals("Spoken English", detail.getStringExtra("COURSE_TITLE"));
    }

    /** A live on now opens its class (course 1 is joined, so its live resource is bought); "see all" the live list. */
    @Test
    public void aLiveOnNowOpensItsClassAndSeeAllTheLiveList() throws Exception {
        open(true, 0);
        ((View) find(home.findViewById(R.id.mrv_live_foreshow), "Live Q&A: classes").getParent()).performClick();
        Intent live = null;
        // Settles up to 100 times, at most about 60 s of sleeping, until the home has started an
        // activity, because the live launch answers later than a single settle allows.
        for (int i = 0; i < 100 && live == null; i++) {
            settle();
            live = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(LiveVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1", ((PlatformCourseInfo) live.getSerializableExtra("PLATFORM_COURSE")).getCourseId());
        assertEquals("501", ((PlatformResource) live.getSerializableExtra("PLATFORM_RESOURCE")).getResourceId());

        Intent all = tap(home.findViewById(R.id.rl_live_foreshow_header));
        assertEquals(LiveListActvity.class.getName(), all.getComponent().getClassName());
    }

    /** Package 2 has courses of one type only: the "All" tab alone, its tab bar hidden. */
    @Test
    public void oneServerTypeGivesTheAllTabAlone() throws Exception {
        open(false, 2);
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        // With a single tab the whole bar is GONE, not just reduced to one tab.
        assertEquals(View.GONE, tabs.getVisibility());
    }

    /** Recreated (a rotation), a pull refreshes the page on show, its spinner stops and its rows rebind alike. */
    @Test
    public void afterRecreationAPullRefreshesThePageShown() throws Exception {
        open(true, 0);
        // recreate() returns the same controller holding a new activity, so home is reassigned and
        // opened still holds a single controller.
        home = opened.get(0).recreate().get();
        settle();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) home.findViewById(R.id.srl);
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        settle();
        assertFalse(pull.isRefreshing());
        // the sections rebound keep one spacing between their courses
        RecyclerView section = (RecyclerView) home.findViewById(R.id.rv_workplace_charge);
        // Exactly one item decoration after the rows rebind; two would mean the spacing was added
        // again on rebind.
        assertEquals(1, section.getItemDecorationCount());
    }

    @Test
    public void offlineShowsTheFailureViewAndATapRetries() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen opens on its failure view and builds no tabs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(false, 0);
        View failure = home.findViewById(R.id.rl_network_connet_fail);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());

        // Downloads is told the network is Wi-Fi before the retry tap, while the
        // ConnectivityManager shadow still reports no active network.
        Downloads.network(ConnectivityManager.TYPE_WIFI);
        failure.performClick();
        settle();
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals(3, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
        assertFalse(texts(home.findViewById(R.id.rv_lesson)).isEmpty());
    }
}
