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

/**
 * Paying for the checked chapters of the pay info: the sum, the account balance, and confirm,
 * which creates the order. Payment itself is the pay channel's; the order stays unpaid until it
 * is paid there.
 */
public class CoursePayDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    @Restore("COURSE_PAY_INFO")
    CoursePayInfo payInfo;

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
        int price = 0;
        for (Chapter chapter : payInfo.getChapters()) {
            price += chapter.getPrice();
        }
        ((TextView) findView(R.id.tv_pay_title)).setText(payInfo.getCourseTitle());
        ((TextView) findView(R.id.tv_pay_price)).setText(PriceUtil.formatPrice(price));
        findView(R.id.btn_pay_confirm).setOnClickListener(this);
        findView(R.id.btn_pay_cancel).setOnClickListener(this);
        postAction(new UserAccountInfoTask(payInfo.getCourseId(), price), new RequestCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(UserAccountInfo account) {
                if (getView() != null) {
                    ((TextView) findView(R.id.tv_pay_balance)).setText(PriceUtil.formatPrice(account.getBalance()));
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
        if (v.getId() != R.id.btn_pay_confirm) {
            dismiss();
            return;
        }
        OrderInfoRequest request = new OrderInfoRequest();
        request.setCourseId(payInfo.getCourseId());
        postAction(new OrderInfoTask(request), new RequestCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse order) {
                showMessage(getString(R.string.course_pay_order_unpaid, order.getOrderId()));
                dismissAllowingStateLoss();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }
}
