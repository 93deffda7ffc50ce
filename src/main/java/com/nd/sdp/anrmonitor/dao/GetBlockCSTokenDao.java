/*
 * Builds on the shared base using the context and APM config. Each getInterceptor call returns a
 * new one-element list holding a new GetBlockCSTokenInterceptor, so callers never share the list.
 */
package com.nd.sdp.anrmonitor.dao;

import android.content.Context;

import com.nd.apm.PlutoApmConfig;
import com.nd.apm.cs.c;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class GetBlockCSTokenDao extends c {

    public GetBlockCSTokenDao(Context context, PlutoApmConfig plutoApmConfig) {
        super(context, plutoApmConfig);
    }

    @Override
    public List<Interceptor> getInterceptor() {
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new GetBlockCSTokenInterceptor());
        return interceptors;
    }

}
