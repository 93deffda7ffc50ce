/*
 * Shows a course from its COURSE_ID and COURSE_TITLE extras. start() builds the intent with those
 * extras, and @Restore fills the two fields from them. afterCreate shows the passed title at once
 * and posts CourseDetailTask. On success showDetail fills the header, price, score, HTML details
 * and chapter rows; on failure the error message is shown. The study button hands the id and title
 * to CourseStudyLauncher, and the other button closes the screen.
 */
package com.nd.android.lesson.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.request.CourseDetailTask;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.PriceUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

/**
 * A course the user has not opened (extras COURSE_ID, COURSE_TITLE): title, price, details,
 * chapters and the evaluation score, from CourseDetailTask; its study button opens the course in the study
 * screen, whose catalog plays the free lessons and sends the unbought ones to the buy screen.
 */
public class CourseDetailActivity extends AssistActivity implements View.OnClickListener {

    @Restore("COURSE_ID")
    long courseId;

    @Restore("COURSE_TITLE")
    String courseTitle;

    public static void start(Activity activity, long courseId, String title) {
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViewById(R.id.ib_left).setOnClickListener(this);
        findViewById(R.id.btn_detail_study).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(courseTitle);
        // The result arrives through the callback, so until then the screen shows only the title
        // passed in the intent.
        postAction(new CourseDetailTask(courseId), new RequestCallback<CourseDetail>() {
            @Override
            public void onSuccess(CourseDetail detail) {
                showDetail(detail);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    /**
     * Overwrites the header with the server's title, which can differ from the one the caller
     * passed.
     */
    private void showDetail(CourseDetail detail) {
        ((TextView) findViewById(R.id.tv_header_title)).setText(detail.getCourseInfo().getTitle());
        ((TextView) findViewById(R.id.tv_detail_title)).setText(detail.getCourseInfo().getTitle());
        ((TextView) findViewById(R.id.tv_detail_price)).setText(PriceUtil.formatPrice(detail.getCourseInfo().getPrice()));
        ((TextView) findViewById(R.id.tv_detail_score)).setText(getString(R.string.course_comment_total,
                detail.getTotalEvaluate().getScore(), detail.getTotalEvaluate().getCount()));
        // Null details become an empty text; any other value is parsed as HTML, so markup is
        // rendered, not shown raw.
        String details = detail.getCourseInfo().getDetails();
        ((TextView) findViewById(R.id.tv_detail_details)).setText(details == null ? "" : Html.fromHtml(details));
        LinearLayout chapters = (LinearLayout) findViewById(R.id.ll_detail_chapters);
        // Clearing first means a repeated showDetail replaces the chapter rows instead of
        // appending a second set.
        chapters.removeAllViews();
        for (Chapter chapter : detail.getChapter().getSimplizeChapterList()) {
            TextView row = new TextView(this);
            // setPadding takes pixels, so rows get 8px above and below whatever the screen
            // density.
            row.setPadding(0, 8, 0, 8);
            row.setText(getString(R.string.course_detail_chapter, chapter.getTitle(), PriceUtil.formatPrice(chapter.getPrice())));
            chapters.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_detail_study) {
            // Passes the id and title this screen started with, and null for the last two
            // arguments.
            CourseStudyLauncher.start(this, courseId, courseTitle, null, null);
            return;
        }
        finish();
    }
}
