/*
 * A video player plugin that keeps video from playing over a mobile data network until the user
 * agrees, and keeps that choice in a setting cache under a key built from the user id and project
 * id. The constructor subscribes to the shared NetworkChangeMonitor and loads the saved setting.
 * onBeforeVideoPlay registers the monitor for web URLs, and onChange then records the network type
 * and pauses playback. The plugin's two buttons store the user's answer and hide the prompt.
 * onBeforeAppDestroy drops the subscription and the registration.
 */
package com.nd.android.lesson.view.plugin;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.config.AssistConfig;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.log.logreport.model.NetworkType;
import com.nd.hy.android.video.plugins.network.core.OnNetworkChangeListener;

public class CourseVideoNetworkMobilePlugin extends VideoPlugin implements View.OnClickListener, OnNetworkChangeListener {

    private TextView mTvCancel;
    private TextView mTvOpen;
    /**
     * Stays null until the first onChange call, so no prompt appears before the monitor reports a
     * network.
     */
    private NetworkType mNetworkType;
    
    private String spSettingKey;
    private SettingInfo mSettingInfo;//移动网络下的配置信息

    public CourseVideoNetworkMobilePlugin(PluginContext context, PluginEntry template) {
        super(context, template);
        NetworkChangeMonitor.getInstance().addListener(this);

        // The key joins a fixed prefix, the user id and the project id, so the saved choice
        // belongs to one user in one project.
        spSettingKey = "CACHE_IS_REMIDE_LIVE" + AssistModule.INSTANCE.getUserState().getUserId() + AssistConfig.getInstance().getProjectId();
        mSettingInfo = com.nd.hy.android.hermes.assist.cache.SettingCache.get(spSettingKey);
        // Only a setting that has never been saved gets the remind flag set to true here.
        if (mSettingInfo == null) {
            mSettingInfo = new SettingInfo();
            mSettingInfo.setRemind(true);
        }

    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        // Shows the prompt and returns true without calling super, in place of the default start
        // handling.
        if (mNetworkType == NetworkType.TypeMobile && !mSettingInfo.isAllowSeeVideo()) {
            show();
            return true;
        }
        return super.onBeforeVideoPlayStart();
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long startPosition) {
        if(video.getVideoUrl().startsWith("http://") || video.getVideoUrl().startsWith("https://")){
            NetworkChangeMonitor.getInstance().register(getContext());
        }
        return super.onBeforeVideoPlay(video, startPosition);
    }

    @Override
    public boolean onBeforeAppDestroy() {
        NetworkChangeMonitor.getInstance().removeListener(this);
        NetworkChangeMonitor.getInstance().unregister(getContext());
        return super.onBeforeAppDestroy();
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvCancel = (TextView)findViewById(R.id.tv_negative);
        mTvOpen = (TextView)findViewById(R.id.tv_positive);
        mTvCancel.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (view == mTvOpen) {
            mSettingInfo.setAllowSeeVideo(true);
            play();
        } else {
            mSettingInfo.setAllowSeeVideo(false);
        }
        // Both answers are saved under the same key, so the choice is still there when the
        // constructor next loads it.
        com.nd.hy.android.hermes.assist.cache.SettingCache.save(spSettingKey,mSettingInfo);
        hide();
    }


    @Override
    public void onChange(NetworkType networkType) {
        mNetworkType = networkType;
        if (networkType == NetworkType.TypeMobile && !mSettingInfo.isAllowSeeVideo()) {
            VideoState videoState = getVideoPlayer().getVideoState();
            // Only playback that is not already finished or paused gets paused, and the prompt is
            // shown only in full screen.
            if (videoState != VideoState.Finish && videoState != VideoState.Pause) {
                pause();
                if (isFullScreen()) {
                    show();
                }
            }
        }
    }

}
