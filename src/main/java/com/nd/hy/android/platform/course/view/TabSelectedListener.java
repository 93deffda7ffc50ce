package com.nd.hy.android.platform.course.view;

import android.support.design.widget.TabLayout;

import com.nd.hy.android.platform.course.view.common.StudyTabItem;

/**
 * Tab切换监听器
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    final private CourseStudyActivity activity;

    TabSelectedListener(CourseStudyActivity courseStudyActivity) {
        this.activity = courseStudyActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The same tab.getPosition() value indexes both the adapter's tab items and the pager. Tab order
        // must therefore match the adapter's item order.
        StudyTabItem tabItem = activity.mTabPagerAdapter.getTabItems().get(tab.getPosition());
        activity.mCourseStudyExpander.onTabSelected(tabItem);
        activity.mViewpager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
