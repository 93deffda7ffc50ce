/*
 * Runnable that sets the coupon screen's refresh indicator to the state chosen at construction,
 * doing nothing when the layout is null.
 */
package com.nd.android.lesson.view.activity;

class CouponRefreshRunnable implements Runnable{

    final CouponActivity activity;
    final boolean refreshing;

    CouponRefreshRunnable(CouponActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if(activity.refreshLayout != null){
            activity.refreshLayout.setRefreshing(refreshing);
        }
    }
}
