/*
 * Binds coupon-eligible courses into RecyclerView cells. onBindViewHolder tags each cell with its
 * CourseRecommended and fills the title and formatted price, then hands the first cover URL to
 * ImageLoader. Each holder registers itself as its cell's click listener once, at creation. On a
 * tap it reads the tag back and passes that course to CourseSelectListener, so the tap always
 * reports the course bound at that moment.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.hy.android.hermes.assist.util.PriceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The courses a coupon applies to, one cell each: cover, title and price. A tap hands the course to
 * the listener.
 */
public class CourseSelectAdapter extends RecyclerView.Adapter<CourseSelectAdapter.CourseViewHolder> {

    private final Context context;
    /**
     * Kept as given, not copied, so the caller must notify the adapter after changing it.
     */
    private final List<CourseRecommended> items;
    private final CourseSelectListener listener;

    public CourseSelectAdapter(Context context, List<CourseRecommended> items, CourseSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_select, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        CourseRecommended course = items.get(position);
        // The tag is what onClick reads, so it must be set on every bind for recycled cells to
        // report the right course.
        holder.itemView.setTag(course);
        holder.titleView.setText(course.getTitle());
        holder.priceView.setText(PriceUtil.formatPrice(course.getPrice()));
        // Only the first cover is shown, and a null or empty list loads no image.
        if (course.getCoverList() != null && !course.getCoverList().isEmpty()) {
            ImageLoader.getInstance().displayImage(course.getCoverList().get(0).getUrl(), holder.coverView);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView coverView;
        final TextView titleView;
        final TextView priceView;

        CourseViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_course_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_course_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_course_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag was set to a CourseRecommended in onBindViewHolder, which makes this cast
            // hold.
            listener.onCourseClick((CourseRecommended) v.getTag());
        }
    }

    public interface CourseSelectListener {
        void onCourseClick(CourseRecommended course);
    }
}
