/*
 * A fragment that builds its view, loads plugins from a configuration into it, registers a
 * GestureDispatcher under its own app id, and wires the engine's state and error listeners to that
 * dispatcher. Start-up happens in order: onCreateView sets everything up, then onActivityCreated
 * lets plugins check the video and possibly hold it back before play() opens it. Plugins drive the
 * player through play, pause, replay, seekTo and setFullScreen. onDestroyView tells the plugins,
 * stops the engine and unregisters the dispatcher. Nearly every method uses the dispatcher or the
 * plugin context, so none may run before onCreateView.
 */
package com.nd.hy.android.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.error.log.util.ErrorMessageBuilder;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.video.core.GestureDispatcher;
import com.nd.hy.android.video.core.PluginStateListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.listener.VideoErrorListener;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin video player: a fragment whose views are the plugins the configuration (ARG_PLUGIN_PATH) lists. It
 * opens its Video (ARG_VIDEO) on the engine once the plugins let it, and tells them, through its GestureDispatcher,
 * what the engine does. Its other arguments are the plugins' (the resource and course, by their class names);
 * getExtraData() holds them too.
 */
public class VideoPlayer extends Fragment {

    public static final String ARG_VIDEO = "Video";
    public static final String ARG_PLUGIN_PATH = "PluginPath";
    public static final String ARG_HEIGHT = "PlayerHeight";

    /**
     * Filled with every argument in onCreateView. getExtraData returns this map itself, so plugins
     * can read from it and add to it.
     */
    private final Map<String, Object> extraData = new HashMap<>();
    private final VideoEngine engine = new VideoEngine();
    private PluginContext pluginContext;
    private GestureDispatcher dispatcher;
    private String appId;
    private Video video;
    /**
     * Changed only by setFullScreen, and only when the requested mode differs.
     */
    private boolean fullScreen;
    /**
     * Makes the shutdown in onDestroyView run at most once per instance, even if the view is
     * destroyed again.
     */
    private boolean destroyed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Arguments are required; a player created without them fails here. ARG_VIDEO and
        // ARG_PLUGIN_PATH are copied into extraData along with everything else.
        for (String key : arguments.keySet()) {
            extraData.put(key, arguments.get(key));
        }
        video = (Video) arguments.getSerializable(ARG_VIDEO);
        // This id is the key the dispatcher is registered under in GestureDispatcher's static map,
        // and it is also handed to PluginStateListener.
        appId = "video-player-" + System.identityHashCode(this);
        View root = inflater.inflate(R.layout.plt_vd_player, container, false);
        // Falls back to MATCH_PARENT when ARG_HEIGHT is absent. setFullScreen reads the same
        // argument to restore this height.
        root.getLayoutParams().height = arguments.getInt(ARG_HEIGHT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((TextView) root.findViewById(R.id.tv_video_title)).setText(video.getTitle());
        // The context must exist before load, because plugins are constructed with it and can
        // reach one another through its manager.
        pluginContext = new PluginContext(getActivity(), this, appId);
        pluginContext.getPluginManager().load(arguments.getString(ARG_PLUGIN_PATH),
                (ViewGroup) root.findViewById(R.id.fl_plugins));
        // Registered after load so the dispatcher captures the full plugin list, of which it keeps
        // only the VideoPlugin instances.
        dispatcher = GestureDispatcher.register(appId, this, pluginContext.getPluginManager().getPlugins());
        VideoView view = engine.getVideoView();
        view.setVideoStateListener(new PluginStateListener(appId));
        view.setVideoErrorListener(new VideoErrorListener() {
            @Override
            public void onVideoError(int code, String message) {
                // Engine errors are built into an upload message and passed only to plugins that
                // implement VideoEventListener.
                dispatcher.notifyVideoError(errorMessage(code, message));
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restarts from 0 when the saved position is within 1000 of the end. For example, length
        // 60000 with last position 59500 leaves 500 ≤ 1000, so the start is 0; last position 30000
        // starts at 30000.
        long start = video.getLength() - video.getLastPosition() <= 1000 ? 0 : video.getLastPosition();
        // Check listeners always run, before any plugin is asked whether to hold the start.
        dispatcher.notifyChecking(video);
        // The first plugin that returns true ends start-up here. The start position is not stored,
        // play() is not called, and later plugins are not asked; nothing opens the video until
        // play() is called.
        for (VideoPlugin plugin : videoPlugins()) {
            if (plugin.onBeforeVideoPlay(video, start)) {
                return;
            }
        }
        // Stored on the video because play() opens at getLastPosition.
        video.setLastPosition(start);
        play();
    }

    /** Opens the video where it was left, unless a plugin holds it back, or resumes it. */
    public void play() {
        VideoView view = engine.getVideoView();
        // A non-null state means the engine already has something open. play then only resumes it,
        // with no veto hooks and no loading or after-play notices.
        if (view.getState() != null) {
            view.resume();
            return;
        }
        // Same veto rule as in onActivityCreated: the first true stops the open, and later plugins
        // are not asked.
        for (VideoPlugin plugin : videoPlugins()) {
            if (plugin.onBeforeVideoPlayStart()) {
                return;
            }
        }
        dispatcher.notifyContentLoadingStart();
        view.open(video.getVideoUrl(), video.getLength(), video.getLastPosition());
        // Plugins hear the after-play notice only after open returns, with the position the open
        // was asked to start at.
        dispatcher.notifyAfterVideoPlay(video, video.getLastPosition());
    }

    public void pause() {
        engine.getVideoView().pause();
    }

    public void replay(long position) {
        // The position is stored before the stop, so play() can open from getLastPosition once the
        // engine has no state.
        video.setLastPosition(position);
        engine.getVideoView().stop();
        play();
    }

    public void seekTo(long position) {
        engine.getVideoView().seekTo(position);
    }

    public long getTime() {
        return engine.getVideoView().getPosition();
    }

    public long getLength() {
        // Before anything is opened the engine has no state, so the length comes from the Video's
        // own data.
        return engine.getVideoView().getState() == null ? video.getLength() : engine.getVideoView().getLength();
    }

    public float getRate() {
        return engine.getVideoView().getRate();
    }

    public void setRate(float rate) {
        engine.getVideoView().setRate(rate);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Full screen fills the window in landscape; back from it the player takes its own height again. */
    public void setFullScreen(boolean fullScreen) {
        // A repeated request does nothing, so plugins are not told twice.
        if (this.fullScreen == fullScreen) {
            return;
        }
        // FullScreenListener plugins are told before the flag, orientation or height change, so
        // isFullScreen still returns the old value during that call. onModeChanged comes last,
        // after the relayout request.
        dispatcher.notifyFullScreen(fullScreen);
        this.fullScreen = fullScreen;
        getActivity().setRequestedOrientation(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View root = getView();
        // Leaving full screen restores the same ARG_HEIGHT value that onCreateView applied.
        root.getLayoutParams().height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT
                : getArguments().getInt(ARG_HEIGHT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.requestLayout();
        dispatcher.notifyModeChanged(fullScreen ? Mode.FullScreen : Mode.Normal);
    }

    /** Back leaves full screen first, then the player. */
    public void onBackPressed() {
        // Every plugin hears the back press first. The hook returns nothing, so no plugin can stop
        // the player from leaving full screen or exiting.
        for (VideoPlugin plugin : videoPlugins()) {
            plugin.onBackPressed();
        }
        if (fullScreen) {
            setFullScreen(false);
        } else {
            exit();
        }
    }

    public Map<String, Object> getExtraData() {
        return extraData;
    }

    public Video getVideo() {
        return video;
    }

    public VideoState getVideoState() {
        return engine.getVideoView().getState();
    }

    public VideoEngine getEngine() {
        return engine;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public String getAppId() {
        return appId;
    }

    public void exit() {
        // Leaves full screen first, so the orientation returns to portrait before the fragment is
        // removed.
        if (fullScreen) {
            setFullScreen(false);
        }
        // A detached fragment has no manager, so there is nothing to remove.
        // commitAllowingStateLoss lets the removal go ahead even after the activity has saved its
        // state.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Leaving, by exit() or with the screen: the plugins are told, then the engine stops. */
    @Override
    public void onDestroyView() {
        // Every plugin gets onBeforeAppDestroy before any plugin gets onAppDestroy; the boolean
        // each returns is ignored here.
        if (!destroyed) {
            destroyed = true;
            for (VideoPlugin plugin : videoPlugins()) {
                plugin.onBeforeAppDestroy();
            }
            for (VideoPlugin plugin : videoPlugins()) {
                plugin.onAppDestroy();
            }
            engine.getVideoView().stop();
            // Removes this player's entry from the static map, so later lookups by this app id
            // return null.
            GestureDispatcher.unregister(appId);
        }
        super.onDestroyView();
    }

    /** An engine error as the error log reports it: what happened, on which video, for which URL. */
    private UploadErrorMessage errorMessage(int code, String message) {
        UploadErrorMessage error = new UploadErrorMessage();
        error.errorMessage = new ErrorMessage();
        // Joins the code and the text; code 1 with "timeout" gives "1: timeout".
        error.errorMessage.message = code + ": " + message;
        error.resourceMessage = ErrorMessageBuilder.buildResourceMessage(ResourceType.VIDEO, video.getTitle(),
                video.getVideoId(), video.getVideoUrl());
        error.requestMessage = ErrorMessageBuilder.buildRequestMessage(video.getVideoUrl(), "", String.valueOf(code), message);
        return error;
    }

    /**
     * Rebuilt on every call from the manager's snapshot, in configuration order, keeping only
     * VideoPlugin instances.
     */
    private Iterable<VideoPlugin> videoPlugins() {
        java.util.List<VideoPlugin> plugins = new java.util.ArrayList<>();
        for (Plugin plugin : pluginContext.getPluginManager().getPlugins()) {
            if (plugin instanceof VideoPlugin) {
                plugins.add((VideoPlugin) plugin);
            }
        }
        return plugins;
    }
}
