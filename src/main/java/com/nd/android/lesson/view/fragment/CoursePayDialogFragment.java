/*
 * initView adds up the prices of payInfo's chapters, shows the course title and that sum, and asks
 * UserAccountInfoTask for the account with the course id and the sum. Its reply fills the balance
 * and coupon lines and is kept in account, which onClick later reads for the order's coupon id.
 * Confirm builds an OrderInfoRequest from the course id and every chapter id of payInfo and posts
 * OrderInfoTask. Any other click only dismisses.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.request.OrderInfoTask;
import com.nd.android.lesson.request.UserAccountInfoTask;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.PriceUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Paying for the checked chapters of the pay info: the sum, the account balance, the first usable
 * coupon with the amount left to pay, and confirm, which creates the order for those chapters with
 * that coupon. Payment itself is the pay channel's; the order stays unpaid until it is paid there.
 */
public class CoursePayDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    /**
     * Filled from the arguments under the key that newInstance writes, so the two strings must
     * match.
     */
    @Restore("COURSE_PAY_INFO")
    CoursePayInfo payInfo;

    /**
     * Null until UserAccountInfoTask succeeds; a confirm before then sends the order with coupon
     * id 0.
     */
    private UserAccountInfo account;

    public static CoursePayDialogFragment newInstance(CoursePayInfo payInfo) {
        CoursePayDialogFragment fragment = new CoursePayDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("COURSE_PAY_INFO", payInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_course_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Example: chapters priced 100 and 250 give 350, and no chapters give 0. The same sum goes
        // to the account request and to the display.
        int price = 0;
        for (Chapter chapter : payInfo.getChapters()) {
            price += chapter.getPrice();
        }
        // A final copy, so the callback below can compute the amount left to pay.
        final int sum = price;
        ((TextView) findView(R.id.tv_pay_title)).setText(payInfo.getCourseTitle());
        ((TextView) findView(R.id.tv_pay_price)).setText(PriceUtil.formatPrice(price));
        findView(R.id.btn_pay_confirm).setOnClickListener(this);
        findView(R.id.btn_pay_cancel).setOnClickListener(this);
        postAction(new UserAccountInfoTask(payInfo.getCourseId(), price), new RequestCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(UserAccountInfo info) {
                account = info;
                // The reply can arrive after the dialog has lost its view; the account is still
                // kept for confirm, but no text is set then. Example: a sum of 350 and a coupon of
                // 100 show 100 off and 250 left.
                if (getView() != null) {
                    ((TextView) findView(R.id.tv_pay_balance)).setText(PriceUtil.formatPrice(info.getBalance()));
                    ((TextView) findView(R.id.tv_pay_coupon)).setText(getString(R.string.course_pay_coupon,
                            PriceUtil.formatPrice(info.getCouponPrice()), PriceUtil.formatPrice(sum - info.getCouponPrice())));
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The cancel button, and any other view that reaches this listener, closes the dialog
        // without ordering.
        if (v.getId() != R.id.btn_pay_confirm) {
            dismiss();
            return;
        }
        OrderInfoRequest request = new OrderInfoRequest();
        request.setCourseId(payInfo.getCourseId());
        List<Long> chapterIds = new ArrayList<>();
        for (Chapter chapter : payInfo.getChapters()) {
            chapterIds.add(chapter.getChapterId());
        }
        request.setChapterIds(chapterIds);
        request.setUserCouponId(account == null ? 0 : account.getUserCouponId());
        postAction(new OrderInfoTask(request), new RequestCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse order) {
                // The dialog may be gone when the reply arrives; then there is neither a message
                // nor a dismiss.
                if (!isAdded()) {
                    return;
                }
                showMessage(getString(R.string.course_pay_order_unpaid, order.getOrderId()));
                // By now the fragment's state may already be saved, and a plain dismiss throws in
                // that case.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // The dialog stays open on failure, so confirm can be pressed again.
                showMessage(error.getMessage());
            }
        });
    }
}
