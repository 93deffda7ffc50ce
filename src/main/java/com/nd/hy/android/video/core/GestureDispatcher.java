/*
 * Keeps one dispatcher per player in a static map under the player's app id; register, get and
 * unregister are synchronized on the class. Each notify method walks the plugin list captured at
 * registration, in configuration order, and builds and runs one task per plugin by calling run()
 * directly. Some events reach only plugins that implement a listener interface. Touches follow a
 * small state machine: onGestureStart clears the drag kind, the first onGestureProgress picks the
 * kind and records starting values, later moves update it, and onGestureEnd applies a seek or
 * closes a volume change before clearing the kind.
 */
package com.nd.hy.android.video.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.listener.CheckListener;
import com.nd.hy.android.video.core.listener.FullScreenListener;
import com.nd.hy.android.video.core.listener.GestureListener;
import com.nd.hy.android.video.core.listener.GestureSeekListener;
import com.nd.hy.android.video.core.listener.OnTryPlayListener;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.core.listener.VideoEventListener;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One per player, looked up by the player's app id: turns engine states (through PluginStateListener), the player's
 * own steps and the touches on the controller into the plugins' callbacks, one task per plugin and callback. A
 * sideways drag seeks (the screen's width spans the whole video), an upright drag changes the brightness on the left
 * half and the volume on the right, a tap shows or hides the tool bars.
 */
public class GestureDispatcher {

    /**
     * Registering a key that is already present replaces the earlier dispatcher; an entry stays
     * until unregister removes it.
     */
    private static final Map<String, GestureDispatcher> DISPATCHERS = new HashMap<>();

    private enum Drag { NONE, SEEK, BRIGHTNESS, VOLUME }

    private final VideoPlayer player;
    /**
     * Fixed at construction; plugins created afterwards are never notified.
     */
    private final List<VideoPlugin> plugins = new ArrayList<>();
    /**
     * NONE between gestures. It is set by the first move of a drag and kept until onGestureEnd or
     * the next onGestureStart.
     */
    private Drag drag = Drag.NONE;
    private long seekStart;
    /**
     * The clamped target of the current seek drag; it is applied to the player only when the
     * gesture ends.
     */
    private long seekTarget;
    private int volumeStart;
    /**
     * Starts as shown, and each single tap flips it, whatever the plugins do.
     */
    private boolean toolBarVisible = true;

    private GestureDispatcher(VideoPlayer player, List<Plugin> plugins) {
        this.player = player;
        for (Plugin plugin : plugins) {
            if (plugin instanceof VideoPlugin) {
                this.plugins.add((VideoPlugin) plugin);
            }
        }
    }

    public static synchronized GestureDispatcher register(String key, VideoPlayer player, List<Plugin> plugins) {
        // Each call builds a new dispatcher with its own plugin list.
        GestureDispatcher dispatcher = new GestureDispatcher(player, plugins);
        DISPATCHERS.put(key, dispatcher);
        return dispatcher;
    }

    public static synchronized void unregister(String key) {
        DISPATCHERS.remove(key);
    }

    public static synchronized GestureDispatcher get(String key) {
        return DISPATCHERS.get(key);
    }

    public static GestureDispatcher getInstance(String key) {
        return get(key);
    }

    // ---- engine states ----

    public void notifyPrepare(VideoState state) {
        for (VideoPlugin plugin : plugins) {
            // Each task's run() returns before the next plugin's task is built.
            new VideoPrepareTask(this, plugin, state).run();
        }
    }

    public void notifyResume() {
        for (VideoPlugin plugin : plugins) {
            new VideoPlayStartTask(this, plugin).run();
        }
    }

    public void notifyBufferUpdate(float buffered) {
        for (VideoPlugin plugin : plugins) {
            new VideoLoadingTask(this, plugin, buffered).run();
        }
    }

    public void notifyLoadingRate(float rate) {
        for (VideoPlugin plugin : plugins) {
            new VideoLoadingRateTask(this, plugin, rate).run();
        }
    }

    public void notifyProgressUpdate(float progress) {
        // Every progress update saves the current time as the video's last position, which the
        // resume rule in onActivityCreated and later play() calls use.
        player.getVideo().setLastPosition(player.getTime());
        for (VideoPlugin plugin : plugins) {
            plugin.onVideoPositionChanged();
        }
    }

    public void notifySeekFinish() {
        for (VideoPlugin plugin : plugins) {
            // Plugins get the position read after the seek has finished, not a gesture target.
            new VideoSeekTask(this, plugin, player.getTime()).run();
        }
    }

    public void notifyPause() {
        for (VideoPlugin plugin : plugins) {
            new VideoPauseTask(this, plugin).run();
        }
    }

    /** The end of what may be played: the plugins hear the finish, and the try-play listeners that it was not the user. */
    public void notifyFinish(VideoState state) {
        // The final position is saved first. Then every plugin's finish task runs, and only after
        // all of them do try-play listeners hear onTryPlay with user set to false.
        player.getVideo().setLastPosition(player.getTime());
        for (VideoPlugin plugin : plugins) {
            new VideoFinishTask(this, plugin, state).run();
        }
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof OnTryPlayListener) {
                ((OnTryPlayListener) plugin).onTryPlay(player.getVideo(), player.getTime(), false);
            }
        }
    }

    public void notifyVideoError(UploadErrorMessage message) {
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof VideoEventListener) {
                ((VideoEventListener) plugin).onVideoError(message);
            }
        }
    }

    // ---- the player's steps ----

    public void notifyChecking(Video video) {
        // Every CheckListener plugin gets its checking task before any plugin gets its end task;
        // the list for the end task holds only the one video.
        List<Video> videos = new ArrayList<>();
        videos.add(video);
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof CheckListener) {
                new CheckingTask(this, plugin, video).run();
            }
        }
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof CheckListener) {
                new CheckEndTask(this, plugin, videos).run();
            }
        }
    }

    public void notifyContentLoadingStart() {
        for (VideoPlugin plugin : plugins) {
            new ContentLoadingStartTask(this, plugin).run();
        }
    }

    public void notifyContentLoadingComplete(List items) {
        for (VideoPlugin plugin : plugins) {
            new ContentLoadingCompleteTask(this, plugin, items).run();
        }
    }

    public void notifyAfterVideoPlay(Video video, long position) {
        for (VideoPlugin plugin : plugins) {
            new AfterVideoPlayTask(this, plugin, video, position).run();
        }
    }

    public void notifyFullScreen(boolean fullScreen) {
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof FullScreenListener) {
                // Only FullScreenListener plugins take part; the player calls this before it
                // changes any of its own state.
                new BeforeFullScreenTask(this, plugin, fullScreen).run();
            }
        }
    }

    public void notifyModeChanged(Mode mode) {
        for (VideoPlugin plugin : plugins) {
            plugin.onModeChanged(mode);
        }
    }

    // ---- touches ----

    public void onGestureStart(MotionEvent event) {
        // Clearing the kind here makes every gesture choose its kind again on its first move.
        drag = Drag.NONE;
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof GestureListener) {
                new GestureStartTask(this, plugin, event).run();
            }
        }
    }

    public void onGestureEnd(MotionEvent event) {
        if (drag == Drag.SEEK) {
            // A seek is applied once, on release, to the last clamped target; during the drag only
            // the plugins are told.
            player.seekTo(seekTarget);
            for (VideoPlugin plugin : plugins) {
                if (plugin instanceof GestureSeekListener) {
                    new GestureSeekEndTask(this, plugin, seekTarget).run();
                }
            }
        } else if (drag == Drag.VOLUME) {
            for (VideoPlugin plugin : plugins) {
                new VolumeChangeEndTask(this, plugin).run();
            }
        }
        // Cleared before the end tasks run, so the drag kind is already NONE when GestureListener
        // plugins hear the end.
        drag = Drag.NONE;
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof GestureListener) {
                new GestureEndTask(this, plugin, event).run();
            }
        }
    }

    public boolean onGestureSingleTab(MotionEvent event) {
        // Toggled before plugins are told. Each ToolBarListener gets its start, state and end
        // tasks in that order before the next plugin gets any.
        toolBarVisible = !toolBarVisible;
        for (VideoPlugin plugin : plugins) {
            if (plugin instanceof ToolBarListener) {
                new ToolBarActionStartTask(this, plugin).run();
                new ToolBarStateChangedTask(this, plugin, toolBarVisible).run();
                new ToolBarActionEndTask(this, plugin).run();
            }
        }
        return true;
    }

    public boolean onGestureProgress(MotionEvent first, MotionEvent current, float distanceX, float distanceY) {
        Context context = player.getActivity();
        // With no activity or no first event, the move is not handled: false is returned and the
        // drag kind stays as it was.
        if (context == null || first == null) {
            return false;
        }
        // Uses the full display size in pixels, not the player's view size, as the span for every
        // drag.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        float dx = current.getX() - first.getX();
        float dy = current.getY() - first.getY();
        if (drag == Drag.NONE) {
            // The kind is chosen once from the total movement since the first event. Movement at
            // least as wide as it is tall seeks. Otherwise, a drag starting left of the screen's
            // middle changes brightness, and one starting at or right of it changes volume. For
            // example, width 1080, dx 30, dy -200 and first x 900 gives VOLUME.
            drag = Math.abs(dx) >= Math.abs(dy) ? Drag.SEEK : first.getX() < width / 2f ? Drag.BRIGHTNESS : Drag.VOLUME;
            startDrag(context);
        }
        if (drag == Drag.SEEK) {
            // The full screen width spans the whole length. With width 1080, length 600000 and dx
            // 270, delta is 150000, so from seekStart 100000 the target is 250000, kept within
            // 0..length.
            long delta = (long) (dx / width * player.getLength());
            seekTarget = Math.max(0, Math.min(player.getLength(), seekStart + delta));
            for (VideoPlugin plugin : plugins) {
                if (plugin instanceof GestureSeekListener) {
                    new GestureSeekTask(this, plugin, seekTarget, delta).run();
                }
            }
        } else if (drag == Drag.VOLUME) {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Volume moves opposite to dy because y grows downwards. With max 15, height 1920 and
            // dy -640, round(-5) is -5, so from volumeStart 7 the new volume is 12, kept within
            // 0..max. Flag 0 shows no system volume UI.
            int volume = Math.max(0, Math.min(max, volumeStart - Math.round(dy / height * max)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            for (VideoPlugin plugin : plugins) {
                new VolumeChangeTask(this, plugin, volume).run();
            }
        } else {
            WindowManager.LayoutParams params = player.getActivity().getWindow().getAttributes();
            // A negative value means the window follows the system brightness; 0.5 is used as the
            // starting point instead.
            float brightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
            // Adds distanceY for this move, scaled by the screen height, and keeps the result
            // within 0.01..1. For example, 0.5 + 96/1920 gives 0.55.
            params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + distanceY / height));
            // Setting the attributes back on the window is what applies the new brightness.
            player.getActivity().getWindow().setAttributes(params);
        }
        return true;
    }

    private void startDrag(Context context) {
        if (drag == Drag.SEEK) {
            // Starting values are captured once per drag, and later moves are measured from them.
            seekStart = player.getTime();
            seekTarget = seekStart;
            for (VideoPlugin plugin : plugins) {
                if (plugin instanceof GestureSeekListener) {
                    new GestureSeekStartTask(this, plugin, seekStart).run();
                }
            }
        } else if (drag == Drag.VOLUME) {
            volumeStart = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            for (VideoPlugin plugin : plugins) {
                new VolumeChangeStartTask(this, plugin, volumeStart).run();
            }
        } else {
            float brightness = player.getActivity().getWindow().getAttributes().screenBrightness;
            for (VideoPlugin plugin : plugins) {
                // Reported on a 0–255 scale: 0.4 gives 102, and a negative system-default value
                // counts as 0.5, giving 128.
                new BrightnessChangeStartTask(this, plugin, Math.round((brightness < 0 ? 0.5f : brightness) * 255)).run();
            }
        }
    }
}
