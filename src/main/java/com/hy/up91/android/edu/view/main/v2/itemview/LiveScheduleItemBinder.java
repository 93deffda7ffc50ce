/*
 * Shows today's live-course schedule as a count plus at most two rows, each labelled as ended,
 * living or with its start time. createView inflates the card, caches its count view, row list and
 * clickable layout in fields, and reads the time format. bindSchedules clears the row list and
 * calls filterTodaySchedules, which picks at most two schedules into the shared schedules list. It
 * then adds one row for each picked schedule. A tap on the card opens the single schedule when
 * exactly one was picked and otherwise asks for the full list.
 */
package com.hy.up91.android.edu.view.main.v2.itemview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.view.main.v2.HomeUtils;
import com.hy.up91.android.edu.view.main.v2.adapter.BaseItemAdapter;
import com.nd.android.lesson.model.LiveCourseSchedulesTodayResp;
import com.nd.hy.android.hermes.assist.view.theme.ActivityInit;
import com.umeng.analytics.MobclickAgent;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 直播安排
 */
public class LiveScheduleItemBinder extends BaseItemAdapter {

    private OnLiveClickListener listener;
    private TextView countView;
    private View liveLayout;
    private LinearLayout listView;
    private String timeFormat;
    /**
     * Schedules picked by the most recent bind; the click listener reads this list, so a tap acts
     * on the latest bind.
     */
    private List<LiveCourseSchedulesTodayResp.Schedules> schedules = new ArrayList<>();

    private View.OnClickListener liveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MobclickAgent.onEvent(context, "BANK_LIVE_PREVIEW");
            if (listener != null) {
                // Exactly one picked schedule opens it directly; zero or two go to the list via
                // onMoreClick.
                if (schedules != null && schedules.size() == 1) {
                    listener.onScheduleClick(schedules.get(0));
                } else {
                    listener.onMoreClick();
                }
            }
        }
    };

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindSchedules(holder, (LiveCourseSchedulesTodayResp) item, position);
    }

    @Override
    protected View createView(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_v2_live_course, parent, false);
        countView = (TextView) view.findViewById(R.id.live_count);
        liveLayout = view.findViewById(R.id.live_layout);
        listView = (LinearLayout) view.findViewById(R.id.live_listview);
        liveLayout.setOnClickListener(liveClickListener);
        // Read once per created view and used as a format string with the HH:mm start time.
        timeFormat = context.getString(R.string.beikao_home_live_time);
        return view;
    }

    protected void bindSchedules(RecyclerView.ViewHolder holder, LiveCourseSchedulesTodayResp resp, int position) {
        // Cleared first so rebinding does not append a second set of rows.
        listView.removeAllViews();
        filterTodaySchedules(resp);
        // Shows the response's own count, not the number of rows; a count of 5 still gives at most
        // two rows.
        countView.setText(resp.getCount() + "");
        LayoutInflater inflater = LayoutInflater.from(context);
        for (LiveCourseSchedulesTodayResp.Schedules live : schedules) {
            // Inflated with no parent, so the row root's layout attributes are dropped and addView
            // applies default params.
            View view = inflater.inflate(R.layout.item_home_v2_live_course_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.live_title);
            TextView timeView = (TextView) view.findViewById(R.id.live_time);
            Date startTime = HomeUtils.parseDate(live.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            boolean isLiving = HomeUtils.isLiving(startTime, live.getDuration());
            // The living flag is stored on the schedule object, so a listener given this schedule
            // sees it.
            live.setLiving(isLiving);
            String timeText;
            // Ended is tested before living, so a schedule the helpers report as both is shown as
            // ended.
            if (HomeUtils.isLiveEnded(startTime, live.getDuration())) {
                timeText = context.getString(R.string.beikao_home_live_end);
                timeView.setTextColor(context.getResources().getColor(ActivityInit.getAttrResId(R.attr.common_black_38_gray_16)));
            } else if (isLiving) {
                timeText = context.getString(R.string.beikao_home_living);
                timeView.setTextColor(context.getResources().getColor(ActivityInit.getAttrResId(R.attr.area_color5)));
            } else {
                String time = HomeUtils.formatDate(startTime, "HH:mm");
                timeText = String.format(timeFormat, time);
                timeView.setTextColor(context.getResources().getColor(ActivityInit.getAttrResId(R.attr.common_black_54_black_38)));
            }
            titleView.setText(live.getTitle());
            timeView.setText(timeText);
            listView.addView(view);
        }
    }

    /**
     * 过滤为不超过两条数据
     */
    private void filterTodaySchedules(LiveCourseSchedulesTodayResp resp) {
        schedules.clear();
        List<LiveCourseSchedulesTodayResp.Schedules> todaySchedules = resp.getTodaySchedules();
        // Null or empty input leaves the list empty, and only the count is shown.
        if (todaySchedules == null || todaySchedules.size() == 0) {
            return;
        }

        int size = todaySchedules.size();
        // Two or fewer schedules are kept as they are, ended ones included.
        if (size <= 2) {
            schedules.addAll(todaySchedules);
            return;
        }

        // Takes the first two schedules, in list order, that have not ended.
        for (int i = 0; i < size; i++) {
            LiveCourseSchedulesTodayResp.Schedules live = todaySchedules.get(i);
            Date startTime = HomeUtils.parseDate(live.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            if (HomeUtils.isLiveEnded(startTime, live.getDuration())) {
                continue;
            }
            schedules.add(live);
            if (schedules.size() >= 2) {
                break;
            }
        }

        // All ended: shows the last two; with five schedules that is indices 3 and 4.
        if (schedules.size() == 0) {
            //取最后2个
            schedules.add(todaySchedules.get(size - 2));
            schedules.add(todaySchedules.get(size - 1));
        } else if (schedules.size() == 1) {
            int index = todaySchedules.indexOf(schedules.get(0));
            if (index == 0 && index + 1 < size) {
                schedules.add(todaySchedules.get(index + 1));
            } else {
                schedules.add(0, todaySchedules.get(index - 1));
            }
        }
    }

    public void setListener(OnLiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnLiveClickListener {
        void onScheduleClick(LiveCourseSchedulesTodayResp.Schedules schedules);

        void onMoreClick();
    }
}
