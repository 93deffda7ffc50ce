/*
 * Shows one row per SpecialCourses section, each with a title, a horizontal nested RecyclerView of
 * the section's items and a "more" link. Every bind builds a fresh RecommendedAdapter and layout
 * manager for the nested list and passes the shared recommend listener to it, so taps on items go
 * through that listener. The more link uses a SectionClickListener, which calls back into
 * openAllOtherCourses with the section's type name and app type.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.view.activity.AllOtherLessonActivity;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.hermes.assist.view.recycler.ListLayoutManager;
import com.nd.hy.android.hermes.assist.view.recycler.SpaceDecoration;

import java.util.List;

public class SpecialCoursesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so SectionClickListener can read the section at its captured position.
     */
    List<SpecialCourses> specialCourses;
    private LayoutInflater inflater;
    private Context context;
    private RecommendedAdapter.OnRecommendClickListener listener;

    public SpecialCoursesAdapter(Context context, List<SpecialCourses> specialCourses, RecommendedAdapter.OnRecommendClickListener listener) {
        this.context = context;
        this.specialCourses = specialCourses;
        inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView moreView;
        RecyclerView recyclerView;
        View divider;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_course_title);
            moreView = (TextView) itemView.findViewById(R.id.tv_loading_all_course);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_workplace_charge);
            divider = itemView.findViewById(R.id.v_list_divider);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(inflater.inflate(R.layout.view_other_course_workplace_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder realHolder = (SectionViewHolder) holder;

        // A new layout manager and adapter are set on every bind, so a recycled row shows the new
        // section's items rather than the old ones.
        ListLayoutManager mLayoutManager = new ListLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        RecommendedAdapter recommendedAdapter = new RecommendedAdapter(context, specialCourses.get(position).getItems(), this.listener);

        realHolder.titleView.setText(specialCourses.get(position).getAppTypeName());
        realHolder.recyclerView.setLayoutManager(mLayoutManager);
        realHolder.recyclerView.setAdapter(recommendedAdapter);
        // The spacing is added once per row; a rebound row keeps it.
        if (realHolder.recyclerView.getItemDecorationCount() == 0) {
            realHolder.recyclerView.addItemDecoration(new SpaceDecoration(DensityUtil.dpToPx(context, 8.0F)));
        }

        // Only the last row hides its divider. With 3 sections, position 2 hides it and positions
        // 0 and 1 show it.
        if (position == specialCourses.size() - 1) {
            realHolder.divider.setVisibility(View.GONE);
        } else {
            realHolder.divider.setVisibility(View.VISIBLE);
        }

        // A new listener is created per bind with the current position, so a recycled row's link
        // opens the section it now shows.
        realHolder.moreView.setOnClickListener(new SectionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return specialCourses.size();
    }

    /**
     * Starts AllOtherLessonActivity with the title and app type packed into a Bundle. The Bundle
     * is nested under the ALL_OTHER_COURSE_TITLE_BUNDLE extra rather than added as top-level
     * extras.
     */
    void openAllOtherCourses(String title, int appType) {
        Intent intent = new Intent(context, AllOtherLessonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ALL_OTHER_COURSE_TITLE", title);
        bundle.putInt("APP_TYPE", appType);
        intent.putExtra("ALL_OTHER_COURSE_TITLE_BUNDLE", bundle);
        context.startActivity(intent);
    }
}
