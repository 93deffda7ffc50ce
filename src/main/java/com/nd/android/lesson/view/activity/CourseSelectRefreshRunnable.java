/*
 * Runnable that switches the course selection screen's refresh indicator on or off as chosen at
 * construction, doing nothing when the layout is null.
 */
package com.nd.android.lesson.view.activity;

class CourseSelectRefreshRunnable implements Runnable{

    final CourseSelectActivity activity;
    final boolean refreshing;

    CourseSelectRefreshRunnable(CourseSelectActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(refreshing);
        }
    }
}
