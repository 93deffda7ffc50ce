/*
 * Holds the base URL for the assist module's REST adapters as one static constant.
 */
package com.nd.hy.android.hermes.assist.base;

import com.nd.android.lesson.config.Endpoints;

/**
 * Where the assist module's REST calls go: the api endpoint of the Endpoints setting, as it is when
 * this class is first used.
 */
public class AssistApiConfig {

    public static final String BASE_URL = Endpoints.apiEndpoint;
}
