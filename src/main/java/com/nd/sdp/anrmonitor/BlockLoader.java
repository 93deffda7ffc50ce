/*
 * Ties the block monitor to the loader lifecycle registered through @Service(IQCLoader.class).
 * onCreate installs and starts BlockCanary with a new BlockContext, onDestroy stops it, and
 * onUpload sends the stored packages. An upload runs only for a BACKGROUND strategy whose b() is
 * true, only when networkChecker.b reports true, and only one upload subscription runs at a time,
 * tracked in a field that both callbacks clear.
 */
package com.nd.sdp.anrmonitor;

import android.content.Context;
import android.support.annotation.Keep;

import com.mars.smartbaseutils.net.network.a_2;
import com.nd.apm.IQCLoader;
import com.nd.apm.PlutoApmConfig;
import com.nd.apm.QCType;
import com.nd.apm.Strategy;
import com.nd.apm.bridge.ILoaderBridge;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.anrmonitor.core.BlockCanary;

import rx.functions.Action1;
import rx.Subscription;

@Keep
@Service(IQCLoader.class)
public class BlockLoader implements IQCLoader {

    private static final String TAG = "BlockLoader";
    /**
     * 网络检测器
     */
    private a_2 networkChecker;
    private BlockCanary blockCanary;
    private BlockContext blockContext;
    private ILoaderBridge bridge;
    private DataOperator dataUploader = new DataOperator();

    private Subscription uploadSubscription;

    @Override
    public void onCreate(Context context, ILoaderBridge bridge) {
        // The bridge is stored before the context check, so onUpload can still read it after an
        // onCreate that got a null context.
        this.bridge = bridge;
        if (context == null) {
            com.nd.apm.a_2.a("BlockLoader onCreate context is null");
            return;
        }
        // A repeated onCreate stops the previous monitor first; a failure to stop is logged and
        // the new install goes ahead.
        if (blockCanary != null) {
            try {
                blockCanary.stop();
            } catch (Exception e) {
                com.nd.apm.a_2.a(" blockCanary.stop error");
            }
        }
        // Each onCreate builds a fresh context so the monitor uses the bridge passed in most
        // recently.
        blockContext = new BlockContext(bridge);
        blockCanary = BlockCanary.install(context, blockContext);
        blockCanary.start();
    }

    @Override
    public void onRecycle(Context context) {

    }

    @Override
    public void onUpload(Context context, Strategy strategy) {
        // Both checks must pass; any other opportunity, or a false b(), does nothing.
        if (strategy != null && strategy.a() == Strategy.Opportunity.BACKGROUND) {
            if (strategy.b()) {
                uploadCollectData(context, bridge.getPlutoApmConfig());
            }
        }
    }

    @Override
    public void onDestroy(Context context) {
        if (blockCanary != null) {
            blockCanary.stop();
        }
    }

    @Override
    public QCType getType() {
        return QCType.BLOCK;
    }

    private void uploadCollectData(Context context, PlutoApmConfig plutoApmConfig) {
        if (context == null) {
            com.nd.apm.a_2.a("BlockLoader uploadCollectData context is null");
            return;
        }
        // The checker is built once, on the first upload that has a context, and reused afterward.
        if (networkChecker == null) {
            networkChecker = new a_2(context);
        }
        boolean wifi = networkChecker.b(context);
        if (wifi) {//收集数据只在wifi状态下上传
            if (dataUploader == null) {
                dataUploader = new DataOperator();
            }
            // A non-null subscription means an upload is in flight, so a second onUpload returns
            // rather than starting an overlapping one.
            if (uploadSubscription != null) {
                com.nd.apm.a_2.a("upload block is running ");
                return;
            }
            // The chain is subscribed on the scheduler from b_2.a(); the success callback runs for
            // each Boolean emitted per package, so the field is cleared at the first result.
            uploadSubscription = dataUploader.uploadAll(context, plutoApmConfig)
                    .subscribeOn(com.nd.apm.utils.b_2.a())
                    .subscribe(new Action1<Boolean >() {
                        @Override
                        public void call(Boolean aBoolean) {
                            com.nd.apm.a_2.a("upload block by all is success ");
                            uploadSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            com.nd.apm.a_2.a("upload block by all is fail , " + (throwable != null ? throwable.getMessage() : ""));
                            // Clearing on error as well lets a later onUpload start a new attempt.
                            uploadSubscription = null;
                        }
                    });
        } else {
            com.nd.apm.a_2.a("upload block data ignore mobile");
        }
    }
}
