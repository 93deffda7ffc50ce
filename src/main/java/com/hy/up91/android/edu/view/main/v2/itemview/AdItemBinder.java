/*
 * Binds an advertisement item of the home list to a banner view. createView inflates the ad
 * layout, bindItem casts the item to Advertisement, and bindAd loads it into the banner only when
 * its position equals the second configured ad position. Banner clicks go through jumpListener,
 * which forwards to the AdRequester last given to setAdListener, so that listener can be set or
 * replaced after views are bound.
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
import com.up591.android.R;

/**
 * 首页广告 ItemBinder
 */
public class AdItemBinder extends BaseItemAdapter {

    /*******************************
     * 广告数据绑定
     *******************************/
    private AdRequester adListener;
    /**
     * The same wrapper is attached to every banner while adListener may change underneath it; a
     * null adListener turns a click into a no-op.
     */
    private AdRequester jumpListener = new AdRequester() {
        @Override
        public void request(long userId, String positionId, String townId, DoneListener doneListener) {
            if (adListener != null) {
                adListener.request(userId, positionId, townId, doneListener);
            }
        }
    };

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int posotion) {
        bindAd(holder, (Advertisement) item, posotion);
    }

    @Override
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_v2_ad_2, parent, false);
    }

    public void bindAd(RecyclerView.ViewHolder holder, Advertisement ad, int position) {
        // An item at any other position is left unbound, so a recycled view keeps whatever banner
        // it showed before.
        if (ad.getPosition() != HomeConfig.adPositions[1]) {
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
