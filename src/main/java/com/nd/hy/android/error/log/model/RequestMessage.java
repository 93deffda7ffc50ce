/*
 * Serializable plain holder of a failed request's URL, parameters, status and response, all kept
 * as strings.
 */
package com.nd.hy.android.error.log.model;

import java.io.Serializable;

/** The request that failed (ErrorMessageBuilder.buildRequestMessage). */
public class RequestMessage implements Serializable {

    public String url;
    public String params;
    public String status;
    public String response;
}
