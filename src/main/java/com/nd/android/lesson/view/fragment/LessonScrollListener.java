/*
 * Scroll listener for the lesson list that forwards each vertical delta to AllLessonFragment and
 * keeps refreshing enabled only while the first item is the first visible one.
 */
package com.nd.android.lesson.view.fragment;

import android.support.v7.widget.RecyclerView;

class LessonScrollListener extends RecyclerView.OnScrollListener {
    final AllLessonFragment fragment;

    LessonScrollListener(AllLessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        fragment.onListScrolled(dy);

        // Any other position, such as 3 after scrolling down, disables refreshing.
        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
            fragment.refreshLayout.setEnabled(true);
        } else {
            fragment.refreshLayout.setEnabled(false);
        }
    }
}
