/*
 * Builds one checkbox per unbought chapter of the CoursePayInfo restored from the extra. Each
 * checkbox writes its state back into its Chapter. Every change passes the whole unbought list to
 * a CourseBuyChaptersListener, which keeps the price views and the buy button in step. The buy tap
 * opens the pay dialog through CourseBuyPayDialogProvider. Any other click finishes the activity.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.chapter.ChapterCheckListener;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.util.PriceUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Buying chapters of a course (extra COURSE_PAY_INFO): its unbought chapters to check, their sum
 * and the buy button, enabled while a chapter is checked, which opens the pay dialog.
 */
public class CourseBuyActivity extends AssistActivity implements View.OnClickListener {

    @Restore("COURSE_PAY_INFO")
    CoursePayInfo courseInfo;

    List<Chapter> selectedChapters;

    View buyButton;
    TextView priceText;
    TextView totalPriceText;
    TextView chapterInfoText;

    /**
     * Holds only the chapters whose hasBuy is 0, in course order. The same list goes to the
     * listener on every change, each chapter carrying its own checked flag.
     */
    private final List<Chapter> unboughtChapters = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_buy;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViewById(R.id.ib_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_title)).setText(courseInfo.getCourseTitle());
        buyButton = findViewById(R.id.btn_buy);
        priceText = (TextView) findViewById(R.id.tv_buy_price);
        totalPriceText = (TextView) findViewById(R.id.tv_buy_total_price);
        chapterInfoText = (TextView) findViewById(R.id.tv_buy_chapter_info);
        buyButton.setOnClickListener(this);

        final ChapterCheckListener checkListener = new CourseBuyChaptersListener(this);
        LinearLayout chapterList = (LinearLayout) findViewById(R.id.ll_buy_chapters);
        // For example, with three chapters of which the first is bought and the third's id equals
        // getCurrentBuyId(), two boxes are built and only the second of them starts checked.
        for (final Chapter chapter : courseInfo.getChapters()) {
            if (chapter.getHasBuy() != 0) {
                continue;
            }
            unboughtChapters.add(chapter);
            CheckBox box = new CheckBox(this);
            box.setText(getString(R.string.course_detail_chapter, chapter.getTitle(), PriceUtil.formatPrice(chapter.getPrice())));
            // The chapter the user asked to buy comes checked.
            chapter.setChecked(chapter.getChapterId() == courseInfo.getCurrentBuyId());
            box.setChecked(chapter.isChecked());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chapter.setChecked(isChecked);
                    // Passes the full unbought list, not only the checked chapters, so the
                    // listener must filter on isChecked itself.
                    checkListener.onChaptersChanged(unboughtChapters);
                }
            });
            chapterList.addView(box);
        }
        // Runs once after every box exists, so the totals and the buy button reflect the
        // preselected chapter before the user touches anything.
        checkListener.onChaptersChanged(unboughtChapters);
    }

    @Override
    public void onClick(View v) {
        // Only btn_buy opens the dialog, and every other registered view, here ib_left, closes the
        // screen.
        if (v.getId() == R.id.btn_buy) {
            DialogUtils.show(getSupportFragmentManager(), new CourseBuyPayDialogProvider(this), "CoursePayDialogFragment");
        } else {
            finish();
        }
    }
}
