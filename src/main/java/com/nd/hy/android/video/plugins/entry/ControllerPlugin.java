/*
 * Top video plugin that owns a touch panel and sends every touch on it to a GestureHandler keyed
 * by the plugin's app id. The panel's listener is set in onCreated, so touches reach the handler
 * only after creation.
 */
package com.nd.hy.android.video.plugins.entry;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.R;

/**
 *  顶层控制区域.主要用于获取触摸动作和阻止事件往下层传递
 */
public class ControllerPlugin extends VideoPlugin implements View.OnTouchListener {

    /** 视频控制区域 */
    private RelativeLayout    mReControllerPanel;
    /** 手势监听辅助类 */
    private GestureHandler    mVideoGestureDetector;

    public ControllerPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mVideoGestureDetector = new GestureHandler(getContext(), this.getAppId());
        mReControllerPanel = (RelativeLayout) findViewById(R.id.re_controller);
        mReControllerPanel.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns the detector's result. GestureHandler.onDown returns true, so down events are
        // consumed, and the later moves and ups of the gesture come back to this panel.
        return mVideoGestureDetector.handleTouch(event);
    }
}
