/*
 * Only forwards the context to LinearLayoutManager, which lays out a vertical list that is not
 * reversed.
 */
package com.nd.hy.android.hermes.assist.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list's layout manager (vertical unless set otherwise).
 */
public class ListLayoutManager extends LinearLayoutManager {

    public ListLayoutManager(Context context) {
        super(context);
    }
}
