/*
 * Request body for a block-monitor report: it extends the common collect body built from the
 * context and APM config, and carries exactly one bean in a list that is serialized under the JSON
 * key content.
 */
package com.nd.sdp.anrmonitor.dao;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.req.CollectBodyReq;
import com.nd.sdp.anrmonitor.bean.BlockMonitorBean;

import java.util.ArrayList;
import java.util.List;

public class BlockMonitorReq extends CollectBodyReq {

    @JsonProperty("content")
    private List<BlockMonitorBean> content = new ArrayList<>();

    public BlockMonitorReq(Context context, PlutoApmConfig config, BlockMonitorBean blockMonitorBean) {
        super(context, config);
        content.add(blockMonitorBean);
    }
}
