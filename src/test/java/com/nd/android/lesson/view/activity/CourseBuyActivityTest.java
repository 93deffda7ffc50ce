/*
 * Tests the chapter purchase screen: open() fetches a course's detail through a HermesActivity
 * host, wraps its info and chapter tree in a CoursePayInfo extra and starts CourseBuyActivity with
 * it. Checking chapter rows updates the price, total and selection text and enables the buy
 * button. payDialog() then opens the pay dialog and waits until the account's balance is filled
 * in, and confirm() presses pay and returns the new row of the server's orders table. Amounts are
 * kept in hundredths and shown with ¥ and two decimals, so 1500 reads ¥15.00.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.lesson.CourseServers;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.request.CourseDetailTask;
import com.nd.android.lesson.request.CourseStatusTask;
import com.nd.android.lesson.stub.CourseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.nd.android.lesson.view.activity.CourseSelectActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Course 5 (not the account's): chapter 51 is free, 52 costs 1500 and 53 2500. */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyActivityTest {

    /**
     * Kept from start() so confirm() can read the orders table directly.
     */
    private CourseServer server;
    private ActivityController<CourseBuyActivity> controller;
    private CourseBuyActivity screen;

    @Before
    public void setUp() throws Exception {
        server = CourseServers.start();
        open(5);
    }

    private void open(long courseId) throws Exception {
        CourseRequestsHost host = Robolectric.buildActivity(CourseRequestsHost.class).setup().get();
        CourseDetail detail = (CourseDetail) CourseServers.post(host, new CourseDetailTask(courseId));
        // The course info and chapter tree reach the buy screen in the extra keyed
        // COURSE_PAY_INFO, with 0 as the last argument in every test.
        Intent intent = new Intent().putExtra("COURSE_PAY_INFO", CoursePayInfo.of(detail.getCourseInfo(), detail.getChapter(), 0));
        controller = Robolectric.buildActivity(CourseBuyActivity.class, intent).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        // A null controller, left by open() failing before it was assigned, is skipped; otherwise
        // the screen is destroyed between tests.
        if (controller != null) {
            controller.destroy();
        }
    }

    public static class CourseRequestsHost extends com.nd.hy.android.hermes.frame.view.HermesActivity {
    }

    /**
     * Rows are the children of ll_buy_chapters in order; for course 5, row 0 is chapter 52 at 1500
     * and row 1 is chapter 53 at 2500.
     */
    private CheckBox row(int i) {
        return (CheckBox) ((LinearLayout) screen.findViewById(R.id.ll_buy_chapters)).getChildAt(i);
    }

    /** Buy on the checked chapters: the pay dialog, once the account (balance, coupon) has answered. */
    private DialogFragment payDialog() throws Exception {
        screen.buyButton.performClick();
        // The dialog is added before the account answers, so waiting for the tag alone could read
        // an empty balance; the wait also needs tv_pay_balance to hold text.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("CoursePayDialogFragment") != null
                && ((TextView) screen.getSupportFragmentManager().findFragmentByTag("CoursePayDialogFragment").getView()
                .findViewById(R.id.tv_pay_balance)).getText().length() > 0);
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CoursePayDialogFragment");
    }

    /** Confirms the pay dialog: the order the stand-in recorded. */
    private JsonNode confirm(DialogFragment pay) throws Exception {
        // Counting the rows first lets the wait detect the new order and index it: with one
        // earlier order, the new one sits at index 1.
        int ordersBefore = server.table("orders").size();
        pay.getView().findViewById(R.id.btn_pay_confirm).performClick();
        waitFor(() -> server.table("orders").size() > ordersBefore);
        return server.table("orders").get(ordersBefore);
    }

    @Test
    public void twoCheckedChaptersAreSummedAndBuyRecordsAnUnpaidOrder() throws Exception {
        // Three chapters but two rows: only the priced chapters 52 and 53 are offered.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.ll_buy_chapters)).getChildCount());
        row(0).performClick();
        row(1).performClick();
        // 1500 + 2500 = 4000, shown as ¥40.00.
        assertEquals("¥40.00", screen.totalPriceText.getText().toString());
        assertEquals("已选 2 个章节", screen.chapterInfoText.getText().toString());
        assertTrue(screen.buyButton.isEnabled());

        DialogFragment pay = payDialog();
        // The balance of 5000 shows as ¥50.00.
        assertEquals("¥50.00", ((TextView) pay.getView().findViewById(R.id.tv_pay_balance)).getText().toString());
        assertEquals("¥40.00", ((TextView) pay.getView().findViewById(R.id.tv_pay_price)).getText().toString());

        JsonNode order = confirm(pay);
        assertEquals(5, order.path("courseId").asLong());
        assertEquals("unpaid", order.path("status").asText());
        // The recorded order is unpaid, so course 5 is still not joined.
        assertEquals(Boolean.FALSE, CourseServers.post(screen, new CourseStatusTask(5)));
    }

    /** Course 2's chapter 22 (20.00) with the account's coupon 101 (5.00 off): the dialog and the order agree. */
    @Test
    public void orderIsForTheCheckedChapterLessTheUsableCoupon() throws Exception {
        // setUp opened course 5; that screen is destroyed before course 2 is opened so only one
        // buy screen is alive.
        controller.destroy();
        open(2);
        row(0).performClick();
        DialogFragment pay = payDialog();
        assertEquals("¥20.00", ((TextView) pay.getView().findViewById(R.id.tv_pay_price)).getText().toString());
        // The coupon line takes 500 off the 2000, leaving 1500, the same price the order records.
        assertEquals("优惠券 -¥5.00，还需支付 ¥15.00", ((TextView) pay.getView().findViewById(R.id.tv_pay_coupon)).getText().toString());

        JsonNode order = confirm(pay);
        // chapterIds is serialised as a JSON array holding only the checked chapter 22.
        assertEquals("[22]", order.path("chapterIds").toString());
        assertEquals(101, order.path("userCouponId").asLong());
        assertEquals(1500, order.path("price").asInt());
        assertEquals("unpaid", order.path("status").asText());
    }

    /** Nothing checked: buy stays disabled, the price is the strategy's range and the sum zero. */
    @Test
    public void noChapterCheckedKeepsBuyDisabled() throws Exception {
        assertFalse(screen.buyButton.isEnabled());
        // Unchecked, priceText spans the cheapest to the dearest chapter (1500 to 2500); checking
        // row 0 narrows it to that chapter, and unchecking it disables buy again.
        assertEquals("¥15.00-¥25.00", screen.priceText.getText().toString());
        assertEquals("¥0.00", screen.totalPriceText.getText().toString());

        row(0).performClick();
        assertTrue(screen.buyButton.isEnabled());
        assertEquals("¥15.00", screen.priceText.getText().toString());
        row(0).performClick();
        assertFalse(screen.buyButton.isEnabled());
        assertEquals("未选章节", screen.chapterInfoText.getText().toString());
    }
}
