/*
 * Opens the classroom list screen and hosts a single LessonListFragment in it. The static start
 * methods put the entry type into the intent extras. obtainFragment reuses a fragment already
 * registered under getFragmentTag(); otherwise it makes a new one and hands it the intent extras
 * as its arguments.
 */
package com.nd.android.lesson.course.classroom;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.assist.view.base.AssistSingleFragmentActivity;

/**
 * 课程列表
 */
public class LessonListActivity extends AssistSingleFragmentActivity {
    /** 进入类型:类型 */
    private int entryType = 0;

    @Override
    protected Fragment createFragment() {
        return obtainFragment();
    }

    /**
     * 进入课程列表页
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // Entry type 0 opens the course variant.
        start(context, 0);
    }

    /**
     * 进入课程或教材列表页
     *
     * @param context 上下文
     * @param type 进入类型：0 为课程，其他为教材
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, LessonListActivity.class);
        intent.putExtra("entry_type", type);
        context.startActivity(intent);
    }

    /**
     * 获取Fragment
     *
     * @return Fragment
     */
    protected LessonListFragment obtainFragment() {
        LessonListFragment fragment = (LessonListFragment) getSupportFragmentManager()
                .findFragmentByTag(getFragmentTag());
        if (fragment == null) {
            fragment = LessonListFragment.newInstance();
            // The extras carry "entry_type", the key the fragment's @Restore("entry_type") field
            // uses.
            fragment.setArguments(getIntent().getExtras()); // 传递相关参数
        }
        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        // entryType is not assigned in this class, so the tag is built from its initial value 0.
        return "entry_type_" + entryType;
    }
}
