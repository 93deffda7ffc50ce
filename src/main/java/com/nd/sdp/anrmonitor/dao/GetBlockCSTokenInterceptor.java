/*
 * Supplies the inherited interceptor base with the fixed path "block" and the params string
 * "rename=true".
 */
package com.nd.sdp.anrmonitor.dao;

import com.nd.apm.cs.d;

/**
 * the interceptor of ANR Request
 */
public class GetBlockCSTokenInterceptor extends d {

    @Override
    public String path() {
        return "block";
    }

    @Override
    public String params() {
        return "rename=true";
    }

}
