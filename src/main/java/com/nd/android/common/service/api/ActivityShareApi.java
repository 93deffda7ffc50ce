/*
 * Retrofit interface for the share call. It is a POST to /activities/{activity_id}/share, and the
 * response body is converted into an ActivityShareResult.
 */
package com.nd.android.common.service.api;

import com.nd.android.common.model.ActivityShareResult;

import retrofit.http.POST;
import retrofit.http.Path;

public interface ActivityShareApi {

    @POST("/activities/{activity_id}/share")
    ActivityShareResult shareActivity(@Path("activity_id") String activityId);
}
