/*
 * Success callback for the catalog load. It stores the PlatformCatalog on the activity and picks
 * single-resource mode or tabbed mode from the activity's isSingleResource check. It always ends
 * by calling onCatalogUpdate. It writes the activity's package-visible fields directly instead of
 * going through methods.
 */
package com.nd.hy.android.platform.course.view;

import android.util.Log;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Action1;

/**
 * 目录获取的回调处理
 */
class CatalogHandler implements Action1 {

    final private CourseStudyActivity activity;

    CatalogHandler(CourseStudyActivity courseStudyActivity) {
        this.activity = courseStudyActivity;
    }

    @Override
    public void call(Object catalog) {
        handleCatalog((PlatformCatalog) catalog);
    }

    public void handleCatalog(PlatformCatalog catalog) {
        Log.d("CourseStudy", "catch new PlatformCatalog");
        activity.mRootCatalog = catalog;

        if (activity.isSingleResource(catalog)) {
            activity.mIsSingleResMode = true;
            activity.setAppBarLayoutShrinkable(false);
        } else {
            activity.mIsSingleResMode = false;
            activity.setAppBarLayoutShrinkable(true);
            // In tabbed mode the adapter gets the study tab items and is refreshed before the tabs
            // are bound to the pager, so setupWithViewPager builds the tabs from the new item
            // list.
            activity.mTabPagerAdapter.setTabItems(activity.mStudyTabItems);
            activity.mTabPagerAdapter.notifyDataSetChanged();
            activity.mTabs.setupWithViewPager(activity.mViewpager);
            activity.setupTitle();
        }
        activity.onCatalogUpdate(catalog);
    }
}
