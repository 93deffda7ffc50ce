/*
 * Renders a course introduction page from one mixed list, choosing each row's layout from the
 * runtime class of its item. A String equal to one of three localized section titles becomes a
 * header, and any other String is loaded as HTML related info. A SimpleCourse or CourseInfo shows
 * its details HTML, and a Teacher shows an avatar, name and introduction. getItemViewType and
 * onCreateViewHolder share the VIEW_TYPE constants, and onBindViewHolder dispatches on the holder
 * class that was created.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.model.Teacher;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.widget.RichWebview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程简介Adapter
 */
public class CourseInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and mapped to layouts in onCreateViewHolder, so
     * each must stay distinct.
     */
    private final int VIEW_TYPE_IMAGE=1;
    private final int VIEW_TYPE_HEADER=2;
    private final int VIEW_TYPE_RELATED_INFO=3;
    private final int VIEW_TYPE_TEACHER=4;

    /**
     * Held by reference, so changes the caller makes show up only after the adapter is notified.
     */
    private List<Object> items;
    private Context context;
    private final FragmentActivity activity;

    public CourseInfoAdapter(FragmentActivity activity, ArrayList<Object> items) {
        super();
        this.context = activity;
        this.activity = activity;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type outside the four constants, such as the -1 from getItemViewType, gets no
        // holder.
        if (viewType == VIEW_TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.course_info_image_item, parent, false));
        } else if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.course_info_item_header, parent, false));
        } else if (viewType == VIEW_TYPE_RELATED_INFO) {
            return new RelatedInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_course_related_info, parent, false));
        } else if (viewType == VIEW_TYPE_TEACHER) {
            return new TeacherViewHolder(LayoutInflater.from(context).inflate(R.layout.teacher_info_item, parent, false));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HeaderViewHolder) {
            bindHeader(holder, position);
        }else if(holder instanceof RelatedInfoViewHolder) {
            bindRelatedInfo(holder, position);
        }else if(holder instanceof ImageViewHolder) {
            bindCourseInfo(holder, position);
        }else if(holder instanceof TeacherViewHolder) {
            bindTeacher(holder, position);
        }
    }

    private void bindTeacher(RecyclerView.ViewHolder holder, int position) {
        TeacherViewHolder viewHolder = (TeacherViewHolder) holder;
        // The avatar is requested only for a non-empty logo URL and drawn with the circular
        // user-face display options.
        if (!TextUtils.isEmpty(((Teacher) items.get(position)).getLogo())) {
            ImageLoader.getInstance().displayImage(((Teacher) items.get(position)).getLogo(), viewHolder.avatarView, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        }

        viewHolder.nameView.setText(((Teacher) items.get(position)).getName());
        viewHolder.introView.setText(((Teacher) items.get(position)).getIntroduce());
    }

    /**
     * 课程简介
     */
    private void bindCourseInfo(RecyclerView.ViewHolder holder, final int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        // Any item that is not a SimpleCourse is cast to CourseInfo, since getItemViewType gives
        // this layout only to those two classes.
        if (items.get(position) instanceof SimpleCourse) {
            viewHolder.htmlView.loadHtml(((SimpleCourse) items.get(position)).getDetails());
        }else {
            viewHolder.htmlView.loadHtml(((CourseInfo) items.get(position)).getDetails());
        }
    }

    /**
     * 相关信息
     */
    private void bindRelatedInfo(RecyclerView.ViewHolder holder, final int position)  {
        RelatedInfoViewHolder viewHolder = (RelatedInfoViewHolder) holder;

        // The String item is loaded as HTML into the RichWebview.
        viewHolder.webView.loadHtml((String)items.get(position));
    }


    /**
     * 标题
     */
    private void bindHeader(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        // The String item is used directly as the section title text.
        viewHolder.titleView.setText((String)items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching uses equals against resource strings, so results depend on the current locale.
        // A String equal to the teacher_intro text gives 2, while an HTML fragment gives 3.
        if(items.get(position) instanceof String){
            // section titles are shown as headers, any other text as related info
            if (items.get(position).equals(context.getString(R.string.teacher_intro))
                    || items.get(position).equals(context.getString(R.string.relate_info))
                    || items.get(position).equals(context.getString(R.string.course_catalog))) {
                return VIEW_TYPE_HEADER;
            }else {
                return VIEW_TYPE_RELATED_INFO;
            }
        }else if ((items.get(position) instanceof SimpleCourse) || (items.get(position) instanceof CourseInfo)){
            return VIEW_TYPE_IMAGE;
        }else if (items.get(position) instanceof Teacher){
            return VIEW_TYPE_TEACHER;
        }
        // Items of any other class give -1.
        return -1;
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {

        RichWebview htmlView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            htmlView = (RichWebview) itemView.findViewById(R.id.tv_html);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_info_header);
        }

    }

    private class RelatedInfoViewHolder extends RecyclerView.ViewHolder {

        RichWebview webView;
        public RelatedInfoViewHolder(View itemView) {
            super(itemView);
            webView = (RichWebview) itemView.findViewById(R.id.wv_info);
        }

    }

    private class TeacherViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView introView;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_teacher_header);
            nameView = (TextView) itemView.findViewById(R.id.tv_techer_name);
            introView = (TextView) itemView.findViewById(R.id.tv_techer_info);

        }

    }
}
