/*
 * Shows a course's paid question-bank panel: summary, question total, an open or renew price, a
 * preview button and a share-discount row. The constructor inflates the layout, caches child
 * views, routes four buttons through one click listener and starts hidden. bind then sets every
 * visibility from the course and its spread data, and stores course and spreadData for later
 * clicks and for shakeUnpaidButton. Taps reach a FeeBankListener only if one was given to
 * setOnFeeBankClickListener.
 */
package com.hy.up91.android.edu.view.main.v2.itemview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.Course;
import com.hy.up91.android.edu.view.main.v2.HomeUtils;
import com.nd.hy.android.hermes.assist.util.CommonUtils;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.up591.android.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.RefreshQuestion;

/**
 * 付费题库控件，可显示题库条数、付费价格等，带有收费功能按钮
 */
public class FeeBankMaskView extends LinearLayout {
    private TextView summaryView;
    private TextView questionTotalView;
    private LinearLayout noOpenedLayout;
    private TextView openButton;
    private TextView renewButton;
    private TextView previewButton;
    private TextView shareButton;
    private LinearLayout shareLayout;
    private TextView discountView;
    /**
     * Preview chapter chosen by the last bind with a course that is not hidden, or null; handed to
     * onPreviewClick.
     */
    private AnswerSpreadData spreadData;
    /**
     * Course from the last bind whose course was not null; a later null bind does not clear it.
     */
    private Course course;

    private FeeBankListener listener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener set, every tap is ignored.
            if (listener == null) {
                return;
            }

            // Buttons are told apart by view id; a click from any other view does nothing.
            int id = v.getId();
            if(id == R.id.bank_open){
                listener.onOpenClick();
            }else if(id == R.id.bank_renew){
                listener.onRenewClick();
            }else if(id == R.id.bank_preview){
                listener.onPreviewClick(spreadData);
            }else if(id == R.id.tv_bank_share){
                listener.onShareClick();
            }
        }
    };

    public FeeBankMaskView(@NonNull Context context) {
        this(context, null);
    }

    public FeeBankMaskView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeeBankMaskView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context)
                .inflate(R.layout.beikao_home_itemview_fee_bank, this);
        summaryView = (TextView) findViewById(R.id.bank_summary);
        questionTotalView = (TextView) findViewById(R.id.bank_question_total);
        noOpenedLayout = (LinearLayout) findViewById(R.id.ll_has_no_opened);
        openButton = (TextView) findViewById(R.id.bank_open);
        renewButton = (TextView) findViewById(R.id.bank_renew);
        previewButton = (TextView) findViewById(R.id.bank_preview);
        shareButton = (TextView) findViewById(R.id.tv_bank_share);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        discountView = (TextView) findViewById(R.id.tv_discount);
        renewButton.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        previewButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        // Hidden until bind decides it has something to show.
        setVisibility(GONE);
    }

    public void bind(RefreshQuestion question, Course course) {
        // A null course hides the panel and leaves the stored course and spreadData as they were.
        if (course == null) {
            setVisibility(GONE);
            return;
        }
        this.course = course;
        // A hidden bank stops here after storing the course, so shakeUnpaidButton can still act on
        // it.
        if (HomeUtils.isBankHidden(course)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        String totalFormat = getContext().getString(R.string.beikao_home_bank_question_total);
        // Without spread data there is no preview chapter and no question total for this course.
        spreadData = null;
        questionTotalView.setText(null);
        if (question != null && question.getAnswerSpreadData() != null) {
            spreadData = findPreviewChild(question.getAnswerSpreadData(), course);
            // Formats the top-level total count into the question-total string resource.
            questionTotalView.setText(String.format(totalFormat, question.getAnswerSpreadData().getTotalCount()));
        }
        summaryView.setText(course.getSummary());

        // Status 3 (renew, per the comments below) shows only the renew button with the discounted
        // price and hides the not-opened layout.
        if (course.getStatu() == 3) {
            noOpenedLayout.setVisibility(GONE);
            renewButton.setVisibility(VISIBLE);
            renewButton.setText(getContext().getString(R.string.bank_price_renew, CommonUtils.subZeroAndDot(course.getDisPrice() + ""), course.getPriceUnit()));
        } else {
            noOpenedLayout.setVisibility(VISIBLE);
            renewButton.setVisibility(GONE);
            // Preview appears only when findPreviewChild found a chapter, which requires status 2.
            if (null == spreadData) {
                previewButton.setVisibility(GONE);
            } else {
                previewButton.setVisibility(VISIBLE);
            }
        }
        //分享
        if (HomeUtils.hasShareDiscount(course)) {
            shareLayout.setVisibility(View.VISIBLE);
            Spannable span = new SpannableString(FrameAppContext.getString(R.string.text_at_once_discount));
            // Colours exactly one character, the one at index 3, of the discount text.
            span.setSpan(new ForegroundColorSpan(FrameAppContext.getColor(R.color.red_ff3929)), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            discountView.setText(span);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        //折扣价
        if (course.getDisPrice() > 0) {
            setVisibility(VISIBLE);
            openButton.setText(getContext().getString(R.string.bank_price, CommonUtils.subZeroAndDot(course.getDisPrice() + ""), course.getPriceUnit()));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 查找可试看的子章节：顶级数据下 trial_flag 为 1、题库未开通、试题数大于 0 且章节名不为空
     */
    @Nullable
    private AnswerSpreadData findPreviewChild(@NonNull AnswerSpreadData data, @NonNull Course course) {
        // Returns the first child meeting every condition and changes it in place, setting its
        // open-time unit to the course price unit and marking it as a preview. Because the level
        // test is on the parent, a parent whose level is not 0 never yields a child.
        for (AnswerSpreadData child : data.getChildren()) {
            if (data.getLevel() == 0 && child.getTrialFlag() == 1
                    && course.getStatu() == 2//未开通
                    && child.getTotalCount() > 0
                    && !TextUtils.isEmpty(child.getTitle())) {
                child.setOpenTimeUnit(course.getPriceUnit());
                child.setPreview(true);
                return child;
            }
        }
        return null;
    }

    /**
     * 为未开通功能提供 抖动效果
     */
    public boolean shakeUnpaidButton() {
        // False until some bind has stored a non-null course.
        if (course == null) {
            return false;
        }
        int status = course.getStatu();
        // Status 3 shakes the renew button; status 2 shakes the open button. Any other status
        // animates nothing and returns false.
        if (status == 3) {
            //续费
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shacke);
            renewButton.startAnimation(shake);
            return true;
        }
        if (status == 2) {
            //未开通：开通
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shacke);
            openButton.startAnimation(shake);
            return true;
        }
        return false;
    }

    public void setOnFeeBankClickListener(FeeBankListener l) {
        this.listener = l;
    }

    public interface FeeBankListener {
        void onPreviewClick(AnswerSpreadData spreadData);

        void onOpenClick();

        void onRenewClick();

        void onShareClick();
    }
}
