/*
 * Video player plugin that adds a button which steps playback speed through 1x, 1.2x and 1.5x and
 * shows the current speed in a label. onBindView must run before any click or playback start,
 * because it looks up both views and registers the click listener. When playback starts, the rate
 * reported by the player is applied again, so the label matches the player.
 */
package com.nd.android.lesson.view.plugin.video;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

public class VideoRatePlugin extends VideoPlugin implements View.OnClickListener {

    View mChangeRate;
    TextView mTvRate;
    //当前视频播放速率
    float mRate = 1.0f;

    public VideoRatePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mChangeRate = findViewById(R.id.btn_change_rate);
        mTvRate = (TextView) findViewById(R.id.tv_rate);
        mChangeRate.setOnClickListener(this);
    }

    /**
     * 点击切换播放速率：1x -> 1.2x -> 1.5x -> 1x
     */
    @Override
    public void onClick(View v) {
        // Exact float comparison works because setRate only ever receives these same literals; any
        // other value from getRate makes the click do nothing.
        float rate = getRate();
        if (rate == 1.0f) {
            setVideoRate(1.2f);
        } else if (rate == 1.2f) {
            setVideoRate(1.5f);
        } else if (rate == 1.5f) {
            setVideoRate(1.0f);
        }
    }

    /**
     * 指定视频播放速率
     *
     * @param rate 视频播放速率
     */
    private void setVideoRate(float rate) {
        if (rate == 1.0f) {
            mRate = rate;
            setRate(mRate);
            mTvRate.setText("1x");
        } else if (rate == 1.2f) {
            mRate = rate;
            setRate(mRate);
            mTvRate.setText("1.2x");
        } else if (rate == 1.5f) {
            mRate = rate;
            setRate(mRate);
            mTvRate.setText("1.5x");
        } else {
            // Any other rate is only logged; mRate, the player and the label keep their previous
            // state.
            Log.d("VideoRatePlugin", "unknown rate: " + rate);
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        setVideoRate(getRate());
    }
}
