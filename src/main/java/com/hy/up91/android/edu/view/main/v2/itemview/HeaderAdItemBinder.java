/*
 * Binds the top-of-home advertisement. createView inflates the header ad layout, bindItem casts
 * the item to Advertisement, and bindAd loads it into the banner only when its position equals the
 * first configured ad position. Each banner click first records a MAIN_AD_CLICK analytics event,
 * then forwards to the AdRequester last given to setAdListener.
 */
package com.hy.up91.android.edu.view.main.v2.itemview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hy.up91.android.edu.view.main.v2.HomeConfig;
import com.hy.up91.android.edu.view.main.v2.HomeUtils;
import com.hy.up91.android.edu.view.main.v2.adapter.BaseItemAdapter;
import com.nd.hy.android.hermes.assist.ad.AdView;
import com.nd.hy.android.hermes.assist.listener.AdRequester;
import com.nd.hy.android.hermes.assist.listener.DoneListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.umeng.analytics.MobclickAgent;
import com.up591.android.R;

/**
 * 首页顶部广告 ItemBinder
 */
public class HeaderAdItemBinder extends BaseItemAdapter {

    /**
     * Target of forwarded clicks; it may be null or replaced at any time, because jumpListener
     * reads it on every click.
     */
    private AdRequester adListener;
    /**
     * 广告点击事件的实现
     */
    private AdRequester jumpListener = new AdRequester() {
        @Override
        public void request(long userId, String positionId, String townId, DoneListener doneListener) {
            // The event is recorded even when no adListener is set.
            MobclickAgent.onEvent(context, "MAIN_AD_CLICK");// 广告
            if (adListener != null) {
                adListener.request(userId, positionId, townId, doneListener);
            }
        }
    };

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        bindAd(holder, (Advertisement) item, position);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                             .inflate(R.layout.item_home_v2_ad_header, parent, false);

    }

    public void bindAd(RecyclerView.ViewHolder holder, Advertisement ad, int position) {
        // Items whose position is not the first configured one are skipped, so the banner is not
        // reloaded for them.
        if (ad.getPosition() != HomeConfig.adPositions[0]) {
            return;
        }
        AdView advertisement = (AdView) holder.itemView.findViewById(R.id.ad_banner);
        advertisement.setiJump2CourseDetailsListener(jumpListener);
        HomeUtils.loadAd(context, ad, advertisement);
    }

    public void setAdListener(AdRequester adListener) {
        this.adListener = adListener;
    }
}
