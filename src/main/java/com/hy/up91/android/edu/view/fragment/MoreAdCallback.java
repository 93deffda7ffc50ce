/*
 * Shows a loaded advertisement in the fragment's adHeader when hasAdHeader reports one. Otherwise
 * the adView banner receives the items, takes the fragment as its jump listener and becomes
 * visible. An empty result hides adView.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.callback.AdCallback;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MoreAdCallback implements AdCallback {
    final MoreFragment$1 holder;

    MoreAdCallback(MoreFragment$1 holder) {
        this.holder = holder;
    }

    @Override
    public void onAdLoaded(Advertisement ad) {
        if (holder.outer.hasAdHeader()) {
            holder.outer.adHeader.setAdvertisement(ad);
        } else {
            holder.outer.adView.setData(ad.getItems());
            holder.outer.adView.setiJump2CourseDetailsListener(holder.outer);
            holder.outer.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdEmpty() {
        holder.outer.adView.setVisibility(View.GONE);
    }

}
