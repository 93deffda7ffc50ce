/*
 * Fills in or hides the left drawer's banner when an advertisement request returns, reaching the
 * fragment through holder.outer.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class LeftDrawerBannerCallback implements AdCallback {
    final LeftDrawerFragment$10 holder;

    LeftDrawerBannerCallback(LeftDrawerFragment$10 holder) {
        this.holder = holder;
    }

    @Override
    public void onAdEmpty() {
        if (holder.outer.vpBanner != null) {
            holder.outer.vpBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(Advertisement ad) {
        holder.outer.vpBanner.setIsCanScroll(false);
        holder.outer.vpBanner.setData(ad.getItems());
        // The ratio passed is bannerWidth divided by bannerHeight as a float; for example, 720 and
        // 240 give 3.0. The header root's measured width is passed as the target width.
        holder.outer.vpBanner.resizeByRatio((holder.outer.bannerWidth * 1.0f) / holder.outer.bannerHeight, holder.outer.mLlHeaderRoot.getMeasuredWidth(), false);
        holder.outer.vpBanner.setiJump2CourseDetailsListener(holder.outer);
        holder.outer.vpBanner.setVisibility(View.VISIBLE);
    }

}
