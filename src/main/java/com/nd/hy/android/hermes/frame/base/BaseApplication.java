package com.nd.hy.android.hermes.frame.base;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.platform.course.view.DownloadSetup;

/**
 * The program's Application: hands its context to the parts that hold one.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FrameAppContext.init(this);
        ActiveAndroid.initialize(this);
        DownloadSetup.initDownloads(this);
    }

    public static Context getContext() {
        return FrameAppContext.getContext();
    }
}
