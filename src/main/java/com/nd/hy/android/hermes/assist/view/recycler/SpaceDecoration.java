/*
 * Works item by item from the adapter position, and leaves the last item and views without a
 * position untouched.
 */
package com.nd.hy.android.hermes.assist.view.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given pixels after every item but the last, across or down as the list runs.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view being removed. With 5 items, position 4 is the last and gets
        // no gap.
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A missing layout manager falls through to the vertical case.
        if (manager != null && manager.canScrollHorizontally()) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
