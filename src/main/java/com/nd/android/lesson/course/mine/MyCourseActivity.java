/*
 * Shows the signed-in user's enrolled courses in one list, loaded once when the screen is created
 * from the first page of up to 50 enrolments. A tap passes the course's id and title to
 * CourseOpener, which chooses between the study and detail screens. The inline adapter and the
 * request callback share the courses list: the callback refills it and the adapter reads it. The
 * empty message appears only after a load leaves that list empty.
 */
package com.nd.android.lesson.course.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.CourseOpener;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.request.EnrolmentsCoursesTask;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's courses, the latest joined first; a tap opens the course.
 */
public class MyCourseActivity extends AssistActivity implements OnItemClickListener {

    /**
     * Only page 1 is requested, so courses beyond this count are not shown.
     */
    private static final int PAGE_SIZE = 50;

    private final List<EnrolmentsCourse> courses = new ArrayList<>();
    private RecyclerView.Adapter<CourseHolder> adapter;
    private TextView emptyView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyCourseActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findView(R.id.tv_my_course_empty);
        RecyclerView list = findView(R.id.rv_my_course);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Built inline over the courses field, so it always shows the latest load without being
        // handed a list.
        adapter = new RecyclerView.Adapter<CourseHolder>() {
            @Override
            public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CourseHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_recommended_course, parent, false));
            }

            @Override
            public void onBindViewHolder(final CourseHolder holder, int position) {
                holder.titleView.setText(courses.get(position).getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the activity's own onItemClick, using the position at tap
                        // time rather than the bound one, because rows can move.
                        onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return courses.size();
            }
        };
        list.setAdapter(adapter);
        // Requested after the adapter is set, so the success callback can notify it.
        postAction(new EnrolmentsCoursesTask(PAGE_SIZE, 1), new RequestCallback<EnrolmentsCourses>() {
            @Override
            public void onSuccess(EnrolmentsCourses result) {
                courses.clear();
                // A null item list counts as no courses, so the empty message shows.
                if (result.getItems() != null) {
                    courses.addAll(result.getItems());
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(RequestError error) {
                // On failure, the list and the empty message stay as they were and only a toast
                // appears.
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // Looks up the course by list position in the same list the adapter draws from.
        EnrolmentsCourse course = courses.get(position);
        CourseOpener.open(this, course.getCourseId(), course.getTitle());
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        CourseHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_course_name);
        }
    }
}
