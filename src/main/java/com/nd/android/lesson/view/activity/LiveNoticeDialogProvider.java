/*
 * Builds the live course notice dialog from the course's begin time and duration, formatting the
 * begin time as a date, a weekday and a start time, and adding the duration to get the end time.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.util.DateFormatUtil;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.view.fragment.LiveNotifyDialog;

class LiveNoticeDialogProvider implements DialogUtils.DialogBuilder<DialogFragment> {

    final LiveVideoActivity activity;
    final LiveCourseDetail detail;

    LiveNoticeDialogProvider(LiveVideoActivity activity, LiveCourseDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public DialogFragment build() {
        String startTime = DateFormatUtil.formatDate(DateUtil.parseDate(detail.getBeginTime()), "HH:mm");
        String date = DateFormatUtil.formatDate(DateUtil.parseDate(detail.getBeginTime()), "MM月dd日");
        String weekday = DateFormatUtil.getWeekDay(DateUtil.parseTimeMillis(detail.getBeginTime()));
        // The end time is the begin time plus the duration in minutes converted to milliseconds;
        // for example, a 14:00 start with duration 90 gives 15:30.
        String endTime = DateFormatUtil.formatTime(DateUtil.parseTimeMillis(detail.getBeginTime()) + detail.getDuration() * 60 * 1000, "HH:mm");

        StringBuffer tip = new StringBuffer();
        // The tip reads the date, the weekday in parentheses, then the live_info string filled
        // with the start and end times.
        tip.append(date).append(" (").append(weekday).append(") ").append(String.format(activity.getString(R.string.live_info), startTime, endTime));
        return LiveNotifyDialog.newInstance(tip.toString());
    }
}
