/*
 * Binds a list of live schedules to rows that show each live's title and current-state text, and
 * forwards row taps to an optional listener by adapter position. setData keeps the caller's list
 * itself, not a copy, and redraws every row. The caller must therefore not change that list later
 * without telling the adapter.
 */
package com.nd.android.lesson.course.classroom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.mine.OnItemClickListener;
import com.nd.android.lesson.model.LiveCourseSchedules;

import java.util.ArrayList;
import java.util.List;

/**
 * The live preview of the classroom home: a live's title and its state (on now, begins at ...).
 */
public class LiveForeshowAdapter extends RecyclerView.Adapter<LiveForeshowAdapter.LiveHolder> {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so the item count is zero before setData runs.
     */
    private List<LiveCourseSchedules> schedules = new ArrayList<>();
    private OnItemClickListener listener;

    public LiveForeshowAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public void setData(List<LiveCourseSchedules> schedules) {
        // The list must not be null, because getItemCount reads its size.
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public LiveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(inflater.inflate(R.layout.item_live_foreshow, parent, false));
    }

    @Override
    public void onBindViewHolder(final LiveHolder holder, int position) {
        LiveCourseSchedules schedule = schedules.get(position);
        holder.titleView.setText(schedule.getTitle());
        holder.stateView.setText(schedule.getCurrentInfo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at tap time because the row may have moved since it was
                    // bound; during an adapter update it can be NO_POSITION (-1).
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    static class LiveHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView stateView;

        LiveHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_live_title);
            stateView = (TextView) itemView.findViewById(R.id.tv_live_state);
        }
    }
}
