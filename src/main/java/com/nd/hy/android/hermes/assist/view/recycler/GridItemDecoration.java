/*
 * Sets the same offset on all four sides of every item, so neighbouring items sit 8dp apart and
 * the outer edges get 4dp.
 */
package com.nd.hy.android.hermes.assist.view.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An even gap of 4dp around each item of a grid. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GridItemDecoration(Context context) {
        // 4dp in pixels, rounded: at density 3.0 it is 12 px.
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
