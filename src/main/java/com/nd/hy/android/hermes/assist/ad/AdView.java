/*
 * FrameLayout stacking a ViewPager of title pages over a bottom row of indicator dots. setData
 * copies the items, sizes the view, installs a new adapter, rebuilds the dots and may start
 * autoplay. Autoplay moves one page ahead every four seconds and reposts itself. Any page change
 * selects the matching dot, and a tap on a page goes through open.
 */
package com.nd.hy.android.hermes.assist.ad;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.listener.AdRequester;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.adactivty.AdvertisementActivity;
import com.nd.hy.android.hermes.assist.view.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of ads, one page each. A tap on a course ad hands the course to the jump listener;
 * a tap on another ad opens its page.
 */
public class AdView extends FrameLayout {

    private static final long AUTO_PLAY_MILLIS = 4000;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private AdConfig config;
    /**
     * A private copy of the config's list, so later changes to the caller's list don't reach the
     * adapter.
     */
    private List<Advertisement.AdvertisementItem> items = new ArrayList<>();
    private AdRequester jumpListener;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // With 3 items on page 2, next is 3, which is past the end. With loop it wraps to 0;
            // without loop the runnable returns and is not reposted, so autoplay stops.
            int next = pager.getCurrentItem() + 1;
            if (next >= items.size()) {
                if (!config.loop) {
                    return;
                }
                next = 0;
            }
            pager.setCurrentItem(next);
            // Reposting from inside run keeps the cycle going; only removeCallbacks in setData and
            // onDetachedFromWindow ends it.
            postDelayed(this, AUTO_PLAY_MILLIS);
        }
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        addView(indicator, lp);
        // Keeps the dots in step with the shown page, whether it was reached by a swipe or by
        // autoplay.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public void setiJump2CourseDetailsListener(AdRequester listener) {
        this.jumpListener = listener;
    }

    public void setData(AdConfig config) {
        this.config = config;
        // Cancels any pending autoplay first, so a repeated setData never leaves two cycles
        // posting.
        removeCallbacks(autoPlay);
        items = new ArrayList<Advertisement.AdvertisementItem>(config.items);
        if (config.width > 0 && config.ratio > 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // With no layout params yet, because the view has not been added to a parent, the
            // height is left alone.
            if (params != null) {
                params.height = (int) (config.width * config.ratio);
                setLayoutParams(params);
            }
        }
        // A new adapter is set instead of notifying the old one, so the pager rebuilds its pages
        // from the copied list.
        pager.setAdapter(new AdPagerAdapter());
        indicator.removeAllViews();
        // A single ad shows no dots, even when the config asks for the indicator.
        indicator.setVisibility(config.showIndicator && items.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            // 8 dp in pixels: at density 2 a dot is 16 px square, with 8 px side margins and 16 px
            // above and below.
            int size = (int) (8 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.setMargins(size / 2, size, size / 2, size);
            indicator.addView(dot, dotParams);
        }
        selectIndicator(0);
        // Autoplay needs at least two ads.
        if (config.autoPlay && items.size() > 1) {
            postDelayed(autoPlay, AUTO_PLAY_MILLIS);
        }
    }

    private void selectIndicator(int position) {
        // When the theme attribute resolves to 0, no dot is highlighted and every dot stays light
        // gray.
        int selected = config == null ? 0 : ThemeUtils.getAttrResId(config.indicatorAttr);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            View dot = indicator.getChildAt(i);
            if (i == position && selected != 0) {
                dot.setBackgroundResource(selected);
            } else {
                dot.setBackgroundColor(Color.LTGRAY);
            }
        }
    }

    void open(Advertisement.AdvertisementItem item) {
        // A positive course id with a listener set goes to the listener together with the title.
        // Anything else, including a course ad with no listener, opens the ad's link page.
        if (item.getCourseId() > 0 && jumpListener != null) {
            jumpListener.request(item.getCourseId(), item.getTitle(), null, null);
        } else {
            AdvertisementActivity.start(getContext(), item.getTitle(), item.getLinkUrl());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops autoplay so the posted runnable does not keep running for a detached view.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private class AdPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final Advertisement.AdvertisementItem item = items.get(position);
            TextView page = new TextView(container.getContext());
            page.setGravity(Gravity.CENTER);
            page.setBackgroundColor(Color.rgb(0x3F, 0x6E, 0xB5));
            page.setTextColor(Color.WHITE);
            page.setText(item.getTitle());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    open(item);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
