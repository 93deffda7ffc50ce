/*
 * Lists the courses of one app type, ten per page. initAfterViews attaches the adapter to the
 * shared course list and requests page 1. A downward scroll that reaches the last row requests the
 * next page through onListScrolled, and pull-to-refresh starts over from page 1. requestPage sets
 * loading, and onRequestDone clears it and stops the refresh spinner. The loading, allLoaded and
 * loadedPage fields together keep requests from overlapping or running past the end. A tapped
 * course opens through CourseOpener.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.CourseOpener;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.request.CourseRecommendedTask;
import com.nd.android.lesson.view.adapter.RecommendedAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.recycler.ListLayoutManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses of one app type (0: every type), a page at a time: pull to refresh, the next page
 * on scrolling to the end; a tap opens the course.
 */
public class AllLessonFragment extends AssistFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecommendedAdapter.OnRecommendClickListener {

    /**
     * The same value sizes each request and marks the end: a short page means no more pages.
     */
    private static final int PAGE_SIZE = 10;
    /** The courses on show (status 1). */
    private static final int STATUS_OPEN = 1;

    @Restore("APP_TYPE")
    protected int appType;

    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    protected RecyclerView recyclerView;

    private final List<CourseRecommended> courses = new ArrayList<>();
    private RecommendedAdapter adapter;
    /**
     * The last page merged into courses, from which the next request is counted.
     */
    private int loadedPage;
    /**
     * Set while a request is pending, so scrolling cannot start a second one.
     */
    private boolean loading;
    /**
     * Once set, scrolling stops asking for pages. Only a refresh, whose page-1 result recomputes
     * it, can clear it.
     */
    private boolean allLoaded;

    public static AllLessonFragment newInstance(int appType) {
        AllLessonFragment fragment = new AllLessonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("APP_TYPE", appType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_lesson;
    }

    @Override
    protected void initAfterViews(Bundle savedInstanceState) {
        refreshLayout = findView(R.id.srl_lesson);
        recyclerView = findView(R.id.rv_lesson);
        layoutManager = new ListLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new LessonScrollListener(this));
        // The adapter must exist before onRefresh, because the success callback calls
        // adapter.notifyDataSetChanged().
        showCourses();
        onRefresh();
    }

    protected void showCourses() {
        // Hands over the same list that requestPage fills, so a notify is enough to show new
        // pages.
        adapter = new RecommendedAdapter(getActivity(), courses, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // Page 1 clears the list on success, so a refresh replaces the courses instead of
        // appending to them.
        requestPage(1);
    }

    /** Asks for the next page once the last course shows. */
    void onListScrolled(int dy) {
        // For example, with 10 courses loaded and row 9 visible while scrolling down, page 2 is
        // requested. An upward scroll (dy <= 0) never requests.
        if (dy > 0 && !loading && !allLoaded && layoutManager.findLastVisibleItemPosition() >= courses.size() - 1) {
            requestPage(loadedPage + 1);
        }
    }

    protected void requestPage(final int page) {
        loading = true;
        postAction(new CourseRecommendedTask(PAGE_SIZE, page, appType, STATUS_OPEN),
                new RequestCallback<CourseRecommendedList>() {
                    @Override
                    public void onSuccess(CourseRecommendedList result) {
                        // The list is cleared only when the data arrives, so the old courses stay
                        // visible during a refresh.
                        if (page == 1) {
                            courses.clear();
                        }
                        List<CourseRecommended> items = result.getItems();
                        if (items != null) {
                            courses.addAll(items);
                        }
                        loadedPage = page;
                        // For example, 10 items leave paging open, while 7 items or a null list
                        // end it.
                        allLoaded = items == null || items.size() < PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                        onRequestDone();
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                        // A failure keeps loadedPage and allLoaded as they were, so the next
                        // scroll to the end retries the same page.
                        onRequestDone();
                    }
                });
    }

    protected void onRequestDone() {
        loading = false;
        // Guards against the refresh view not being set.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRecommendClick(CourseRecommended course) {
        CourseOpener.open(getActivity(), course.getId(), course.getTitle());
    }
}
