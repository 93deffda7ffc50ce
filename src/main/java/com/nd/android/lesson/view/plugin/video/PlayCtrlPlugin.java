/*
 * Play/pause control that keeps VideoDocCtrlPlugin as it is, except that onTryPlay has an empty
 * body, so play attempts skip the parent's handling.
 */
package com.nd.android.lesson.view.plugin.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.doc.plugins.video.VideoDocCtrlPlugin;

/**
 * 播放/暂停控制器
 */
public class PlayCtrlPlugin extends VideoDocCtrlPlugin
{
    public PlayCtrlPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onTryPlay(Video video, long millis, boolean user) {
        // 不调用父类实现
    }
}
