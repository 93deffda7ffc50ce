/*
 * Consumes the filtered offline course list on the main thread. It shows or hides the no-data
 * view, then either creates the offline course adapter on first use or pushes the new list into
 * the existing adapter.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.view.adapter.OfflineCourseAdapter;

import java.util.List;

import rx.functions.Action1;

class CourseListAction implements Action1<List<EnrolmentsCourse>> {
    final CourseListSubscriber owner;

    CourseListAction(CourseListSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void call(List<EnrolmentsCourse> list) {
        showCourses(list);
    }

    public void showCourses(List<EnrolmentsCourse> list) {
        // A null list and an empty list both show the no-data view.
        if (list != null && list.size() > 0) {
            owner.fragment.mRlNoData.setVisibility(View.GONE);
        } else {
            owner.fragment.mRlNoData.setVisibility(View.VISIBLE);
        }

        // The adapter is created once, switched to offline mode and attached to the list view;
        // later lists reuse it through setData followed by refresh.
        if (owner.fragment.courseAdapter == null) {
            owner.fragment.courseAdapter = new OfflineCourseAdapter(owner.fragment.getActivity() , list, owner.fragment);
            owner.fragment.courseAdapter.setOfflineMode(true);
            owner.fragment.mRvCourse.setAdapter(owner.fragment.courseAdapter);
        } else {
            owner.fragment.courseAdapter.setData(list);
            owner.fragment.courseAdapter.refresh();
        }
    }

}
