/*
 * Base for video-player plugins that belong to the course study screen. getExpander checks the
 * current activity on every call, so the same plugin works on the study screen and on other
 * screens. onCreated hides the plugin when there is no expander. onModeChanged forwards
 * full-screen changes only while an expander exists. Subclasses override onBeforeResourceAction
 * and onPlayerScreenSizeChanged to react.
 */
package com.nd.hy.android.platform.course.view.expand.plugins.base;

import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;

/**
 * A plugin of the course study screen, shown in its player: it reaches the screen's expander (the course) and hears
 * the screen's resource actions and the player's full-screen changes. Where the player is not on a study screen
 * (a downloaded video played from the offline screen) it stays hidden.
 */
public abstract class AbsCsPlugin extends VideoPlugin {

    public AbsCsPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    /** The study screen's expander, or null when the player is on another screen. */
    public CourseStudyExpander getExpander() {
        // Looked up on each call rather than cached.
        return getActivity() instanceof CourseStudyActivity ? ((CourseStudyActivity) getActivity()).getExpander() : null;
    }

    @Override
    public void onCreated() {
        // Runs after the base creation step, so a plugin that has no study screen ends up hidden.
        super.onCreated();
        if (getExpander() == null) {
            hide();
        }
    }

    /** Before the study screen acts on a resource; true keeps it from acting. */
    public boolean onBeforeResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        // By default every action is allowed to proceed.
        return false;
    }

    public void onPlayerScreenSizeChanged(boolean isFullScreen) {
    }

    @Override
    public void onModeChanged(Mode mode) {
        super.onModeChanged(mode);
        if (getExpander() != null) {
            // Only Mode.FullScreen reports true; every other mode reports false.
            onPlayerScreenSizeChanged(mode == Mode.FullScreen);
        }
    }
}
