/*
 * Callback for a tap on a list row, given the tapped view and its adapter position.
 */
package com.nd.android.lesson.course.mine;

import android.view.View;

/**
 * A tap on the item at a list position.
 */
public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
