/*
 * Exercises each request Action against the course server started by CourseServers: a bare
 * HermesActivity subclass posts the action, and whatever the callback delivers, either the parsed
 * model or a RequestCallback.RequestError, comes back as an Object that each test casts. setUp
 * starts the servers and builds a fresh screen before every test. Tests that add evaluations,
 * delete schedules or create orders read the change back through other actions. Failures are
 * asserted on the returned error, never on thrown exceptions.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each request Action posted as a screen posts it, answered by the course-server stand-in from its
 * stored data.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseRequestsTest {

    /**
     * Empty concrete HermesActivity so Robolectric can build and set it up as the screen the
     * actions are posted from.
     */
    public static class Screen extends HermesActivity {
    }

    private Screen screen;

    @Before
    public void setUp() throws Exception {
        CourseServers.start();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * The result may be a RequestError instead of the model, so callers cast to whichever they
     * expect.
     */
    private Object post(com.nd.hy.android.hermes.frame.action.Action action) throws InterruptedException {
        return CourseServers.post(screen, action);
    }

    @Test
    public void courseDetailsAndCatalog() throws Exception {
        CourseDetail detail = (CourseDetail) post(new CourseDetailTask(1));
        assertEquals("Java Basics", detail.getCourseInfo().getTitle());
        // Chapters nest: this is the first sub-chapter of the second top-level chapter.
        assertEquals("Inheritance", detail.getChapter().getChapters().get(1).getChapters().get(0).getTitle());
        // Score and count summarise the course's evaluations; the 0.01 delta absorbs
        // floating-point rounding.
        assertEquals(4.0, detail.getTotalEvaluate().getScore(), 0.01);
        assertEquals(3, detail.getTotalEvaluate().getCount());

        Chapter catalog = (Chapter) post(new ChapterTask(2));
        assertEquals("Live practice", catalog.getChapters().get(1).getTitle());
        assertEquals(101, catalog.getChapters().get(1).getLessonResources().get(0).getResourceType());
    }

    @Test
    public void couponCoursesPageByPageAndOpenState() throws Exception {
        // Pages 1 and 2 each carry one course, and page 3 lies past the total of 2, which yields
        // an empty list rather than an error.
        CourseRecommendedList first = (CourseRecommendedList) post(new CourseRecommendedListTask(4, 1, 1));
        CourseRecommendedList second = (CourseRecommendedList) post(new CourseRecommendedListTask(4, 1, 2));
        CourseRecommendedList past = (CourseRecommendedList) post(new CourseRecommendedListTask(4, 1, 3));
        assertEquals(2, first.getTotalCount());
        assertEquals(4, first.getItems().get(0).getId());
        assertEquals(1, second.getItems().get(0).getId());
        assertTrue(past.getItems().isEmpty());

        // Course 1 is one the account has joined, so its status is TRUE; course 4 is not, so
        // FALSE.
        assertEquals(Boolean.TRUE, post(new CourseStatusTask(1)));
        assertEquals(Boolean.FALSE, post(new CourseStatusTask(4)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void liveSchedulesOfTheUser() throws Exception {
        // The live is looked up by its id as a string; the URL carries roomid=502001 and the
        // nickname is the signed-in account's.
        LiveCourseDetail live = (LiveCourseDetail) post(new LiveCourseDetailTask("502", true));
        assertTrue(live.getLiveUrl().contains("roomid=502001"));
        assertEquals(45, live.getDuration());
        assertEquals("Li Lei", live.getNickName());

        // Deleting 503 first leaves only 501 among the user's schedules, so the list read
        // afterwards has exactly one entry.
        post(new LiveCourseDeleteTask(503));
        List<LiveCourseSchedules> mine = (List<LiveCourseSchedules>) post(new LiveCourseSchedulesTask());
        assertEquals(1, mine.size());
        assertEquals(501, mine.get(0).getLiveId());
    }

    @Test
    public void evaluationAddedThenReadBack() throws Exception {
        // The returned evaluation supplies the id that the follow-up CourseEvaluateTask attaches
        // its additional content to.
        CourseEvaluate added = (CourseEvaluate) post(new CourseEvaluateByTextTask(3, 4, "Short and clear."));
        post(new CourseEvaluateTask(added.getEvaluateId(), "Second look: still good."));

        CourseEvaluates page = (CourseEvaluates) post(new CourseEvaluatesPageTask(3, 1, 10, false));
        assertEquals(1, page.getCount());
        assertEquals("Short and clear.", page.getItems().get(0).getContent());
        assertEquals("Second look: still good.", page.getItems().get(0).getAdditionalContent());
        assertEquals(CourseServers.USER_ID, page.getItems().get(0).getUserId());
        CourseTotalEvaluate total = (CourseTotalEvaluate) post(new CourseTotalEvaluateTask(3));
        assertEquals(4.0, total.getScore(), 0.01);

        // A second evaluation of the same course by the same user is refused; it arrives as a
        // RequestError whose message mentions "already".
        RequestCallback.RequestError twice = (RequestCallback.RequestError) post(new CourseEvaluateByTextTask(3, 5, "Again"));
        assertTrue(twice.getMessage(), twice.getMessage().contains("already"));
    }

    @Test
    public void ownEvaluationHeadsTheListOnceOrIsLeftOut() throws Exception {
        post(new CourseEvaluateByTextTask(2, 5, "Mine."));

        // With the flags (true, false) the user's own evaluation comes first, typed
        // MY_COURSEEVALUATE_TYPE, followed by the one other evaluation; (true, true) drops it from
        // both the items and the count.
        CourseEvaluates withMine = (CourseEvaluates) post(new CourseEvaluatesTask(2, 10, 1, true, false));
        assertEquals("Mine.", withMine.getItems().get(0).getContent());
        assertEquals("MY_COURSEEVALUATE_TYPE", withMine.getItems().get(0).getCourseEvaluteType());
        assertEquals(2, withMine.getItems().size());
        assertEquals("Useful phrases.", withMine.getItems().get(1).getContent());

        CourseEvaluates others = (CourseEvaluates) post(new CourseEvaluatesTask(2, 10, 1, true, true));
        assertEquals(1, others.getItems().size());
        assertEquals(1, others.getCount());
    }

    @Test
    public void evaluationsTakeThePageSizeAndTheTextFilter() throws Exception {
        // course 1 has three evaluations, one without a text
        CourseEvaluates page = (CourseEvaluates) post(new CourseEvaluatesTask(1, 1, 1, false, true));
        // A page size of 1 limits the items to one while getCount still reports all three, so the
        // count is the total, not the page length.
        assertEquals(1, page.getItems().size());
        assertEquals(3, page.getCount());
    }

    @Test
    public void theTokenStaysOutOfTheLog() throws Exception {
        // Two authorised requests are made first so the tag has lines to scan; any line holding
        // the token fails with that line as the message.
        post(new CourseDetailTask(1));
        post(new LiveCourseDetailTask("502", true));
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("91up-lesson")) {
            assertFalse(line.msg, line.msg.contains(CourseServers.TOKEN));
        }
    }

    @Test
    public void orderCreatedUnpaidAndTheBalance() throws Exception {
        OrderInfoRequest request = new OrderInfoRequest();
        request.setCourseId(2);
        OrderInfoResponse order = (OrderInfoResponse) post(new OrderInfoTask(request));
        assertTrue(order.getOrderId() > 0);
        // Creating the order alone leaves the course unjoined, since the order stays unpaid.
        assertEquals("an order joins nothing until it is paid", Boolean.FALSE, post(new CourseStatusTask(2)));

        // The balance comes back as a boxed Integer, compared by value with 5000, the same figure
        // the account info reports below.
        assertEquals(5000, post(new IntegerTask()));
        // For course 2 at a price of 3000 the account offers coupon 101, worth 500 off.
        UserAccountInfo account = (UserAccountInfo) post(new UserAccountInfoTask(2, 3000));
        assertEquals(5000, account.getBalance());
        assertEquals(101, account.getUserCouponId());
        assertEquals(500, account.getCouponPrice());
    }

    @Test
    public void mistakesComeBackAsTheRequestError() throws Exception {
        // An unknown course id arrives as a RequestError naming the id, not as an exception.
        RequestCallback.RequestError unknown = (RequestCallback.RequestError) post(new CourseDetailTask(99));
        assertTrue(unknown.getMessage(), unknown.getMessage().contains("99"));

        // The forced logout removes the token, after which even the balance request fails with a
        // RequestError.
        UCManager.getInstance().logoutForce();
        Object noToken = post(new IntegerTask());
        assertTrue("signed out: " + noToken, noToken instanceof RequestCallback.RequestError);
    }
}
