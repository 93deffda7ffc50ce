/*
 * On click, passes the RecommendedAdapter item at the position captured when the listener was
 * created to the adapter's listener through onRecommendClick.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

    final RecommendedAdapter adapter;
    final int position;

    PositionClickListener(RecommendedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View v) {
        this.adapter.listener.onRecommendClick(this.adapter.items.get(position));
    }
}
