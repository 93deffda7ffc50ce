/*
 * Reacts to chapter checkbox changes on the course purchase screen by rebuilding the activity's
 * selected chapter list, then updating the buy button, price labels and selection summary from
 * that list. When chapters are selected, the shown price is the sum of their prices. When none
 * are, the price label falls back to the course price strategy: a single price if its minimum and
 * maximum are equal, otherwise a range.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.view.chapter.ChapterCheckListener;
import com.nd.hy.android.hermes.assist.util.PriceUtil;

import java.util.ArrayList;
import java.util.List;

class CourseBuyChaptersListener implements ChapterCheckListener{

    final CourseBuyActivity activity;


    CourseBuyChaptersListener(CourseBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChaptersChanged(List<Chapter> checkedChapters) {
        // The shared list is created lazily, then cleared and refilled with only the checked
        // entries of the incoming list.
        if(activity.selectedChapters == null){
            activity.selectedChapters = new ArrayList<Chapter>();
        }
        activity.selectedChapters.clear();
        for (Chapter chapter : checkedChapters) {
            if(chapter.isChecked()){
                activity.selectedChapters.add(chapter);
            }
        }
        //设置按钮可用性
        activity.buyButton.setEnabled(activity.selectedChapters.size() > 0);
        //设置章节选择信息与频道价格
        if(activity.selectedChapters.size() > 0){
            // Example: two chapters priced 100 and 250 give 350, which is written to both the
            // price and total labels.
            int price = 0;
            for (Chapter chapter : activity.selectedChapters) {
                price += chapter.getPrice();
            }
            activity.priceText.setText(PriceUtil.formatPrice(price));
            activity.totalPriceText.setText(PriceUtil.formatPrice(price));

            // A lone selection flagged isAll shows the all-chapters text; otherwise the count,
            // such as 3, fills the has_checked_chapter format.
            if(activity.selectedChapters.size() == 0 || (activity.selectedChapters.size() == 1 && activity.selectedChapters.get(0).isAll())){
                activity.chapterInfoText.setText(R.string.has_check_all_chapter);
            }else {
                activity.chapterInfoText.setText(String.format(activity.getString(R.string.has_checked_chapter), activity.selectedChapters.size()));
            }
        }else {
            activity.chapterInfoText.setText(R.string.no_checked_chapter);
            if (activity.courseInfo.getPriceStrategy().getMinPrice() == activity.courseInfo.getPriceStrategy().getMaxPrice()) {
                activity.priceText.setText(PriceUtil.formatPrice(activity.courseInfo.getPriceStrategy().getMaxPrice()));
            } else {
                activity.priceText.setText(PriceUtil.formatPrice(activity.courseInfo.getPriceStrategy().getMinPrice()) + "-" + PriceUtil.formatPrice(activity.courseInfo.getPriceStrategy().getMaxPrice()));
            }
            // With nothing selected the total shows zero, while the price label shows the course's
            // price or price range.
            activity.totalPriceText.setText(PriceUtil.formatPrice(0));
        }
    }
}
