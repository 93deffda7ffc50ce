/*
 * When an advertisement loads, it goes to adHeader if hasAdHeader is true. Otherwise adBanner
 * receives the items, uses the fragment as its jump listener and is made visible. An empty result
 * hides adBanner only.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MyAdCallback implements AdCallback {
    final MyFragment$2 holder;

    MyAdCallback(MyFragment$2 holder) {
        this.holder = holder;
    }


    @Override
    public void onAdLoaded(Advertisement ad) {
        if (holder.outer.hasAdHeader()) {
            holder.outer.adHeader.setAdvertisement(ad);
        } else {
            holder.outer.adBanner.setData(ad.getItems());
            holder.outer.adBanner.setiJump2CourseDetailsListener(holder.outer);
            holder.outer.adBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdEmpty() {
        holder.outer.adBanner.setVisibility(View.GONE);
    }
}
