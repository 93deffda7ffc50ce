/*
 * Plain public fields read by AdView.setData. items must not be null, and the height is set only
 * when width and ratio are both positive: width 720 with ratio 0.4 gives 288.
 */
package com.nd.hy.android.hermes.assist.ad;

import java.util.List;

/**
 * What an AdView shows and how: its ads (Advertisement.AdvertisementItem), paging, indicator and
 * size (height = width * ratio).
 */
public class AdConfig {
    public int adType;
    /** After the last ad, autoplay starts over at the first. */
    public boolean loop;
    public boolean autoPlay;
    public List items;
    public boolean showIndicator;
    /** Theme attribute of the selected indicator dot's drawable. */
    public int indicatorAttr;
    public float ratio;
    public int width;
}
