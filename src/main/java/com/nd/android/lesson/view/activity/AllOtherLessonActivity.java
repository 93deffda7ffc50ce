/*
 * Hosts AllLessonFragment under a header and a back button. The title and the app type both come
 * from the bundle extra named in the class comment. The activity reads that bundle once, in
 * afterCreate, and creates the fragment only on a fresh start.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.view.fragment.AllLessonFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

/**
 * All the courses of one app type, the "more" of a section: bundle "ALL_OTHER_COURSE_TITLE_BUNDLE"
 * with "ALL_OTHER_COURSE_TITLE" (the header) and "APP_TYPE".
 */
public class AllOtherLessonActivity extends AssistActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_all_other_lesson;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The header title and the fragment's app type are both read from this one bundle.
        Bundle bundle = getIntent().getBundleExtra("ALL_OTHER_COURSE_TITLE_BUNDLE");
        ((TextView) findView(R.id.tv_header_title)).setText(bundle.getString("ALL_OTHER_COURSE_TITLE"));
        findView(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack two lists in fl_lesson.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_lesson, AllLessonFragment.newInstance(bundle.getInt("APP_TYPE")))
                    .commit();
        }
    }
}
