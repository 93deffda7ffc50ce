/*
 * Thin subclass over GridLayoutManager's vertical constructor. GridLayoutManager extends
 * LinearLayoutManager, so code that casts to LinearLayoutManager also works with it.
 */
package com.nd.hy.android.hermes.assist.view.recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A vertical grid of spanCount columns (a LinearLayoutManager, as the scroll listeners read it). */
public class GridSpanLayoutManager extends GridLayoutManager {

    public GridSpanLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
