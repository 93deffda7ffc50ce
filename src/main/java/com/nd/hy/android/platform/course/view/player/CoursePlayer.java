/*
 * Places a VideoPlayer fragment over an activity's whole content area and finds it again by tag.
 * Builder assembles the player's arguments. It first sets the plugin path from the default
 * configuration. It then takes either an online resource through setResource, or a downloaded task
 * through setTask and optionally setLocal, which build turns into resource and video entries. play
 * fills in a default height and swaps the fragment in. getPlayer and onBackPressed look the player
 * up by TAG, so all three depend on that one tag.
 */
package com.nd.hy.android.platform.course.view.player;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;

import com.nd.android.lesson.config.Endpoints;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.download.DownloadUtils;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.core.model.Video;

import org.json.JSONObject;

/**
 * Plays a course's video resource in the plugin video player, over the top of the given screen. One player at a
 * time: a new one replaces the one showing.
 */
public class CoursePlayer {

    /**
     * Fragment tag that play uses to add the player and getPlayer uses to find it.
     */
    public static final String TAG = "CoursePlayer";

    /** Player height in the screen, as the study screen's collapsing title. */
    private static final int PLAYER_HEIGHT_DP = 220;

    /**
     * Source of the fragment manager and the display metrics.
     */
    private final FragmentActivity activity;

    public CoursePlayer(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Mutates the given Bundle. The height is added only when the caller did not set one: 220 dp
     * at a density of 2.0 gives 440 px. replace removes whatever fragment is in
     * android.R.id.content, including an earlier player. The commit is asynchronous, so getPlayer
     * may not find the player until the transaction has run.
     */
    public VideoPlayer play(Bundle arguments) {
        if (!arguments.containsKey(VideoPlayer.ARG_HEIGHT)) {
            arguments.putInt(VideoPlayer.ARG_HEIGHT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    PLAYER_HEIGHT_DP, activity.getResources().getDisplayMetrics()));
        }
        VideoPlayer player = new VideoPlayer();
        player.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, player, TAG).commitAllowingStateLoss();
        return player;
    }

    /** The player showing on the screen, or null. */
    public static VideoPlayer getPlayer(FragmentActivity activity) {
        return (VideoPlayer) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /** Hands Back to the player showing on the screen (VideoPlayer.onBackPressed); false when none shows. */
    public static boolean onBackPressed(FragmentActivity activity) {
        VideoPlayer player = getPlayer(activity);
        // The result does not say whether the player used the Back press, only whether a player
        // exists.
        if (player != null) {
            player.onBackPressed();
        }
        return player != null;
    }

    /** The player's arguments: the video, the resource and course under their class names, the plugin configuration. */
    public static class Builder {

        /**
         * Filled in place and returned by build itself, not as a copy, so setter calls after build
         * still change that Bundle.
         */
        private final Bundle arguments = new Bundle();

        /**
         * Set by setTask; when it is present, build derives the course, resource and video from
         * it.
         */
        private DownloadTask task;

        /**
         * Read only in build, and only when a task is set.
         */
        private boolean local;

        public Builder() {
            // Every new Builder builds a default configuration to take the plugin path from.
            arguments.putString(VideoPlayer.ARG_PLUGIN_PATH, new CourseStudyConfiguration.Builder().build().getPluginPath());
        }

        /**
         * A course's video resource: its catalog entry gives the length, where it was left (or the furthest point
         * reported since, kept on this device) and its file, streamed from the course server's net side with the
         * user's token as the download layer fetches it.
         */
        public Builder setResource(PlatformCourseInfo course, PlatformResource resource) {
            // The typed get gives null when no LessonResource is stored, and every later use
            // checks for that.
            LessonResource lesson = resource.getExData().get(LessonResource.TAG, LessonResource.class);
            // Kept progress is looked up by the numeric course id and the lesson's main id. A
            // non-numeric course id makes Long.valueOf throw NumberFormatException.
            NativeStudyProgress kept = lesson == null ? null
                    : CourseDataHelper.getStudyProgress(Long.valueOf(course.getCourseId()), lesson.getMainId());
            // The keys are the simple class names, such as "PlatformResource".
            arguments.putSerializable(PlatformCourseInfo.class.getSimpleName(), course);
            arguments.putSerializable(PlatformResource.class.getSimpleName(), resource);
            // The address is null when there is no lesson or it has no files; otherwise it is
            // netEndpoint, then the first file's URL, then the encoded token. Times are seconds
            // times 1000, so a 90 s lesson gives 90000. The start is the larger of the lesson's
            // point and the kept one, so 30 and 45 give 45000. Without a lesson, both times are 0.
            return setVideo(new Video(resource.getTitle(), resource.getResourceId(),
                    lesson == null || lesson.getFiles() == null || lesson.getFiles().isEmpty() ? null
                            : Endpoints.netEndpoint + lesson.getFiles().get(0).getUrl() + "?accessToken="
                            + Uri.encode(AssistModule.INSTANCE.getUserState().getAccessToken()),
                    lesson == null ? 0 : lesson.getDuration() * 1000, lesson == null ? 0 : Math.max(lesson.getCurrentPoint(),
                            kept == null ? 0 : kept.getProgress().getCurrentPoint()) * 1000));
        }

        public Builder setVideo(Video video) {
            // Replaces any earlier video, so the last call to setVideo or setResource wins.
            arguments.putSerializable(VideoPlayer.ARG_VIDEO, video);
            return this;
        }

        /** A downloaded resource: its course and resource come from the task's repository. */
        public Builder setTask(DownloadTask task) {
            this.task = task;
            // The task id is passed to the player under "repoExtraDataDownloadTaskId".
            arguments.putLong("repoExtraDataDownloadTaskId", task.getTaskId());
            return this;
        }

        /** Play the task's downloaded file rather than the server's address. */
        public Builder setLocal(boolean local) {
            // Has an effect only together with setTask.
            this.local = local;
            return this;
        }

        /**
         * With a task set, build reads the first repository's extra data, where the course and the
         * resource are JSON strings under their keys. It rebuilds minimal models from them and
         * feeds them through setResource. Their ExData is empty, so that step gives a null address
         * and zero times. With local set, the video is then replaced by one that points at the
         * first resource's local path.
         */
        public Bundle build() {
            if (task != null) {
                try {
                    JSONObject extra = new JSONObject(task.getRepositories().get(0).getExtraData());
                    JsonNode courseNode = DownloadUtils.getObjectMapper().readTree(extra.getString("repoExtraDataPlatformCourseInfo"));
                    JsonNode resourceNode = DownloadUtils.getObjectMapper().readTree(extra.getString("repoExtraDataPlatformResource"));
                    PlatformCourseInfo course = new PlatformCourseInfo();
                    // path never returns null, so an absent field does not throw here.
                    course.setCourseId(courseNode.path("courseId").asText());
                    course.setTitle(courseNode.path("title").asText());
                    PlatformResource resource = new PlatformResource();
                    resource.setResourceId(resourceNode.path("resourceId").asText());
                    resource.setTitle(resourceNode.path("title").asText());
                    // An unknown type name makes valueOf throw IllegalArgumentException, which the
                    // catch below rewraps.
                    resource.setType(ResourceType.valueOf(resourceNode.path("type").asText()));
                    setResource(course, resource);
                    if (local) {
                        // optString defaults to "{}", so a missing lesson entry parses to an empty
                        // object and both optLong calls give 0.
                        JSONObject lesson = new JSONObject(extra.optString(LessonResource.TAG, "{}"));
                        setVideo(new Video(resource.getTitle(), resource.getResourceId(),
                                task.getResources().get(0).getLocalPath(), lesson.optLong("duration") * 1000,
                                lesson.optLong("currentPoint") * 1000));
                    }
                } catch (Exception e) {
                    // Any failure is rewrapped with the task id, and the original exception is
                    // kept as the cause.
                    throw new IllegalStateException("task " + task.getTaskId() + " has no readable repository", e);
                }
            }
            return arguments;
        }
    }
}
