/*
 * onCreate sets up, in this order, the shared context, the ActiveAndroid database, downloads,
 * endpoints, error logging and two image loaders. getContext then serves that context to code that
 * has none of its own.
 */
package com.nd.hy.android.hermes.frame.base;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.platform.course.view.DownloadSetup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.nd.android.common.config.AppConfig;
import com.nd.android.lesson.config.Endpoints;
import com.nd.hy.android.error.log.ErrorLogManager;
import com.nd.hy.android.error.log.config.ErrorLogConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The program's Application: hands its context to the parts that hold one.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This call comes first, so the shared context is set before any other set-up call runs.
        FrameAppContext.init(this);
        ActiveAndroid.initialize(this);
        DownloadSetup.initDownloads(this);
        AppConfig.configure(Endpoints.netEndpoint, Endpoints.apiEndpoint, null);
        // Engine errors are stored and uploaded at once to the course server's error log.
        ErrorLogManager.getInstance().setConfig(new ErrorLogConfig(getPackageName(), Endpoints.apiEndpoint + "/errorlogs", 0));
        // Whether there is a native library directory decides between Fresco's full initialize and
        // the set-up below, which does without native loading.
        if (getApplicationInfo().nativeLibraryDir != null) {
            Fresco.initialize(this);
        } else {
            // A host without native libraries (Robolectric): Fresco's views and pipeline without its native loader.
            ImagePipelineFactory.initialize(this);
            SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
        }
        // Universal Image Loader is set up alongside Fresco, with its default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Returns null until onCreate has run FrameAppContext.init.
     */
    public static Context getContext() {
        return FrameAppContext.getContext();
    }
}
