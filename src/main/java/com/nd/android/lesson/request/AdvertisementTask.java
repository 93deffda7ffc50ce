package com.nd.android.lesson.request;

import com.nd.android.lesson.service.api.repository.AdvertisementRepo;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 广告任务
 */
public class AdvertisementTask implements Action {
    private int zoneId;

    private int adId;

    private int platformId;

    private boolean isPreview;

    private int count;

    public AdvertisementTask(int adId, int zoneId, int platformId, boolean isPreview, int count) {
        this.zoneId = zoneId;
        this.adId = adId;
        this.platformId = platformId;
        this.isPreview = isPreview;
        this.count = count;
    }

    public AdvertisementTask() {
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Advertisement perform() throws Exception {
        return  AdvertisementRepo.getAdvertisement(adId, zoneId, platformId, isPreview, count);
    }
}
