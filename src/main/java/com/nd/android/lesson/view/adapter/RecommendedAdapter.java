/*
 * Shows course titles in a RecyclerView. Each bind sets the title and attaches a
 * PositionClickListener built from this adapter and the position. The item list is shared with the
 * caller, AllLessonFragment for one, which adds pages to it and calls notifyDataSetChanged.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;

import java.util.List;

/**
 * Courses as the course lists show them: cover and title; a tap hands the course to the listener.
 */
public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.CourseHolder> {

    /**
     * Not copied: the owner's later additions show once it notifies the adapter.
     */
    final List<CourseRecommended> items;
    final OnRecommendClickListener listener;
    private final LayoutInflater inflater;

    public RecommendedAdapter(Context context, List<CourseRecommended> items, OnRecommendClickListener listener) {
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(inflater.inflate(R.layout.item_recommended_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // The position is fixed at bind time, so the list must be rebound, for example through
        // notifyDataSetChanged, after items move.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        CourseHolder(View itemView) {
            super(itemView);
            // The cell layout's tv_course_name is the only view this holder finds.
            titleView = (TextView) itemView.findViewById(R.id.tv_course_name);
        }
    }

    public interface OnRecommendClickListener {
        void onRecommendClick(CourseRecommended course);
    }
}
