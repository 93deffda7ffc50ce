/*
 * Action that fetches one Advertisement from AdvertisementRepo by type, page index, page size,
 * enabled flag and position. execute simply returns what perform returns, as the Serializable the
 * action framework expects.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.service.api.repository.AdvertisementRepo;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 广告任务
 */
public class AdvertisementTask implements Action {
    private int pageIndex;

    private int type;

    private int pageSize;

    private boolean enabled;

    private int position;

    public AdvertisementTask(int type, int pageIndex, int pageSize, boolean enabled, int position) {
        this.pageIndex = pageIndex;
        this.type = type;
        this.pageSize = pageSize;
        this.enabled = enabled;
        this.position = position;
    }

    /**
     * The no-argument form leaves every int at 0 and enabled false, and perform sends those values
     * unchanged.
     */
    public AdvertisementTask() {
    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public Advertisement perform() throws Exception {
        return  AdvertisementRepo.getAdvertisement(type, pageIndex, pageSize, enabled, position);
    }
}
