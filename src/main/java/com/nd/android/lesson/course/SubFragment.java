/*
 * Extends the all-lessons list so the "All" tab (app type 0) shows sectioned courses instead of a
 * paged list, while every other type falls through to the parent's paging. newInstance puts the
 * tab type and the entry type into the fragment arguments. showCourses must run before
 * requestPage, because the request's success path notifies the sections adapter that showCourses
 * creates. Every finished request, from either path, reaches onRequestDone, which also tells the
 * optional refresh listener.
 */
package com.nd.android.lesson.course;

import android.os.Bundle;

import com.nd.android.lesson.model.CourseType;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.request.SpecialCoursesTask;
import com.nd.android.lesson.view.adapter.SpecialCoursesAdapter;
import com.nd.android.lesson.view.fragment.AllLessonFragment;
import com.nd.hy.android.hermes.assist.AppSettings;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;

/**
 * One tab of the classroom home: on the "All" tab (type 0) the courses in a section per app type,
 * each with a "more" link; on a type's tab the courses of that type, a page at a time.
 */
public class SubFragment extends AllLessonFragment {

    /** Courses per section on the "All" tab. */
    private static final int SECTION_SIZE = 4;

    /**
     * Backs the sections adapter; each load clears and refills it in place, so the adapter keeps
     * the same list object.
     */
    private final ArrayList<SpecialCourses> sections = new ArrayList<>();
    private SpecialCoursesAdapter sectionsAdapter;
    private OnRefreshCompleteListener onRefreshCompleteListener;

    public static SubFragment newInstance(CourseType type, int entryType) {
        SubFragment fragment = new SubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("APP_TYPE", type.getId());
        bundle.putInt("entry_type", entryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnRefreshCompleteListener(OnRefreshCompleteListener listener) {
        this.onRefreshCompleteListener = listener;
    }

    @Override
    protected void showCourses() {
        if (appType != 0) {
            super.showCourses();
            return;
        }
        sectionsAdapter = new SpecialCoursesAdapter(getActivity(), sections, this);
        recyclerView.setAdapter(sectionsAdapter);
    }

    @Override
    protected void requestPage(int page) {
        if (appType != 0) {
            super.requestPage(page);
            return;
        }
        // The sections come whole: there is no next page.
        if (page > 1) {
            return;
        }
        // Asks for SECTION_SIZE courses per section of the stored special id.
        postAction(new SpecialCoursesTask(SECTION_SIZE, AppSettings.getInstance().getSpecialId()),
                new RequestCallback<ArrayList<SpecialCourses>>() {
                    @Override
                    public void onSuccess(ArrayList<SpecialCourses> result) {
                        // Each page-1 load replaces the sections rather than appending, so
                        // reloading never duplicates them.
                        sections.clear();
                        sections.addAll(result);
                        sectionsAdapter.notifyDataSetChanged();
                        onRequestDone();
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                        onRequestDone();
                    }
                });
    }

    @Override
    protected void onRequestDone() {
        super.onRequestDone();
        // The listener is optional; with none set, only the parent's handling runs.
        if (onRefreshCompleteListener != null) {
            onRefreshCompleteListener.onRefreshComplete();
        }
    }

    public interface OnRefreshCompleteListener {
        void onRefreshComplete();
    }
}
