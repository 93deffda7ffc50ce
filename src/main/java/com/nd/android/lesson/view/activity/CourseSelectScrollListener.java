/*
 * Scroll listener for the course selection list that requests more courses when the user scrolls
 * down near the end.
 */
package com.nd.android.lesson.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class CourseSelectScrollListener extends RecyclerView.OnScrollListener {

    final CourseSelectActivity activity;

    CourseSelectScrollListener(CourseSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        // The cast requires the list's layout manager to be a LinearLayoutManager.
        int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Example: with 50 items, loading is requested once the last visible position reaches 40
        // during a downward scroll; upward scrolls never request.
        if (lastVisibleItem >= totalItemCount - 10 && dy > 0) {
            //执行加载数据的逻辑
            activity.requestCourses(true);
        }
    }
}
