/*
 * Action that asks the server to share one activity. execute delegates to fetchShareResult, which
 * calls the share endpoint through AppClient's api client with the stored activity id. It returns
 * the parsed result.
 */
package com.nd.android.common.action;

import com.nd.android.common.model.ActivityShareResult;
import com.nd.android.common.service.api.AppClient;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

public class ActivityShareTask implements Action {
    private String activityId;

    @Override
    public Serializable execute() throws Exception {
        return fetchShareResult();
    }

    public ActivityShareTask(String activityId) {
        this.activityId = activityId;
    }

    /**
     * This leaves activityId null, and nothing in this class sets it afterwards.
     */
    public ActivityShareTask() {
    }

    public ActivityShareResult fetchShareResult() throws Exception {
        return AppClient.INSTANCE.getApi().shareActivity(activityId);
    }

}
