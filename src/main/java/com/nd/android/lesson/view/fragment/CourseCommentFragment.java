/*
 * Fills the study screen's comment tab from two independent requests. One sets the total score and
 * count line, the other fills a list with the first page of evaluations. newInstance packs the
 * course id under COURSE_ID, the key @Restore reads back into courseId. Each request reports its
 * own failure through showMessage, so either part can load without the other.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.request.CourseEvaluatesTask;
import com.nd.android.lesson.request.CourseTotalEvaluateTask;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

/**
 * The study screen's comment tab: the course's score and its evaluations with text.
 */
public class CourseCommentFragment extends AssistFragment {

    private static final String COURSE_ID = "COURSE_ID";
    private static final int PAGE_SIZE = 20;

    @Restore(COURSE_ID)
    private int courseId;

    public static StudyTabItem newInstance(int titleResId, int courseId) {
        Bundle args = new Bundle();
        args.putInt(COURSE_ID, courseId);
        // Returns a tab description, not a fragment: the study screen creates the fragment from
        // the class and args.
        return new StudyTabItem(titleResId, CourseCommentFragment.class, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    @Override
    protected void afterViewCreated(Bundle savedInstanceState) {
        // Final so the callbacks below can reach the views after afterViewCreated has returned.
        final TextView total = findView(R.id.tv_comment_total);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_course_comment);
        ListView list = findView(R.id.lv_comments);
        list.setAdapter(adapter);
        postAction(new CourseTotalEvaluateTask(courseId), new RequestCallback<CourseTotalEvaluate>() {
            @Override public void onSuccess(CourseTotalEvaluate evaluate) {
                total.setText(getString(R.string.course_comment_total, evaluate.getScore(), evaluate.getCount()));
            }

            @Override public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
        // Asks only for page 1 of 20 evaluations, and nothing here loads further pages.
        postAction(new CourseEvaluatesTask(courseId, PAGE_SIZE, 1, true, false), new RequestCallback<CourseEvaluates>() {
            @Override public void onSuccess(CourseEvaluates evaluates) {
                // Clearing first keeps a repeated success from duplicating rows. ArrayAdapter
                // redraws on each clear and add by default.
                adapter.clear();
                for (CourseEvaluate evaluate : evaluates.getItems()) {
                    // Each row is one formatted string of the evaluation's score and content.
                    adapter.add(getString(R.string.course_comment_item, evaluate.getScore(), evaluate.getContent()));
                }
            }

            @Override public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }
}
