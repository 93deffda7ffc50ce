/*
 * Adds a full-screen toggle to the video player. After the plugin is created, a click on its
 * button switches the player between full-screen and normal mode.
 */
package com.nd.hy.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;

public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener {


    private ImageButton mBtnFullScreen;

    public FullScreenPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnFullScreen = (ImageButton) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the current mode and requests the opposite one, so repeated clicks alternate
        // between the two states.
        setFullScreen(!isFullScreen());
    }
}
