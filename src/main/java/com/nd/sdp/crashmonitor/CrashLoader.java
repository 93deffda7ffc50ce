/*
 * Connects crash monitoring to the APM loader framework. onCreate stores the bridge in a static
 * field and installs the crash handler. onUpload hands foreground upload strategies to a
 * CrashUploader created on first use. AppCrashHandler reads the static bridge for the behavior
 * trail and the uid.
 */
package com.nd.sdp.crashmonitor;

import android.content.Context;

import com.nd.apm.IQCLoader;
import com.nd.apm.QCType;
import com.nd.apm.Strategy;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;

/**
 * crash
 */
@Service(IQCLoader.class)
public class CrashLoader implements IQCLoader {

    private static ILoaderBridge bridge;

    @Override
    public void onCreate(Context context, ILoaderBridge bridge) {
        CrashLoader.bridge = bridge;
        // The bridge is stored even when null, but the handler is installed only when both context
        // and bridge are present; the application context is kept, not the caller's context.
        if(context!=null&&bridge!=null) {
            AppCrashHandler.getInstance().init(context.getApplicationContext());
        }
    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void onRecycle(Context context) {

    }

    private CrashUploader crashUploader;

    @Override
    public void onUpload(Context context, Strategy strategy) {
        if (bridge == null || bridge.getPlutoApmConfig() == null || strategy == null) {
            return;
        }
        if (strategy.a() != Strategy.Opportunity.FOREGROUND) {
            return;
        }

        // One uploader is built from the bridge on the first qualifying upload and reused after
        // that.
        if (crashUploader == null) {
            crashUploader = new CrashUploader(bridge);
        }
        crashUploader.onUpload(context);
    }

    @Override
    public QCType getType() {
        return QCType.CRASH;
    }

    public static ILoaderBridge getBridge() {
        return bridge;
    }
}
