/*
 * Response type for a block-monitor post: unknown JSON fields are ignored during deserialization,
 * and a request can be attached to it through the getter and setter.
 */
package com.nd.sdp.anrmonitor.dao;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.apm.collect.resp.CollectionResp;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BlockMonitorResp extends CollectionResp {

    @JsonIgnoreProperties
    private BlockMonitorReq req;

    public BlockMonitorReq getReq() {
        return req;
    }

    public void setReq(BlockMonitorReq req) {
        this.req = req;
    }
}
