/*
 * Shows one course's info in a list. newInstance puts the course id into the arguments of a
 * StudyTabItem, and when the tab's fragment is made from those arguments, the @Restore field
 * courseId is filled under the same key. afterViewCreated hands the adapter the items list it
 * shares with this fragment, then asks SimpleCourseTask for the course. A reply replaces the
 * list's content with that one course; a failure shows the error's message.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.request.SimpleCourseTask;
import com.nd.android.lesson.view.adapter.CourseInfoAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.ArrayList;

/**
 * The study screen's detail tab: the course's details as HTML.
 */
public class CourseDetailFragment extends AssistFragment {

    private static final String COURSE_ID = "COURSE_ID";

    @Restore(COURSE_ID)
    private int courseId;

    /**
     * The adapter is given this same list object, so changing it in place and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private final ArrayList<Object> items = new ArrayList<>();

    public static StudyTabItem newInstance(int titleResId, int courseId) {
        Bundle args = new Bundle();
        args.putInt(COURSE_ID, courseId);
        return new StudyTabItem(titleResId, CourseDetailFragment.class, args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void afterViewCreated(Bundle savedInstanceState) {
        RecyclerView list = findView(R.id.rv_course_info);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        final CourseInfoAdapter adapter = new CourseInfoAdapter(getActivity(), items);
        list.setAdapter(adapter);
        postAction(new SimpleCourseTask(courseId), new RequestCallback<SimpleCourse>() {
            @Override public void onSuccess(SimpleCourse course) {
                // Cleared first so a second successful load shows one course, not two.
                items.clear();
                items.add(course);
                adapter.notifyDataSetChanged();
            }

            @Override public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }
}
