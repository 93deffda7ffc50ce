/*
 * Sends a block-monitor report by passing each request to the inherited post call and returning
 * its BlockMonitorResp; the constructor only forwards the context and APM config to the base.
 */
package com.nd.sdp.anrmonitor.dao;

import android.content.Context;

import com.mars.smartbaseutils.net.MarsNetException;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.collect.a_2;

public class BlockMonitorDao extends a_2<BlockMonitorResp, BlockMonitorReq> {

    public BlockMonitorDao(Context context, PlutoApmConfig config) {
        super(context, config);
    }

    @Override
    protected BlockMonitorResp doNet(BlockMonitorReq blockMonitorReq) throws
            MarsNetException {
        return post(blockMonitorReq);
    }

}
