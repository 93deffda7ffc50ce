/*
 * Tells the course study screen where its data comes from and what a catalog tap does.
 * getDataProvider builds an Up91PlatformDataProvider for the same course id. openResource reads
 * the LessonResource stored in the resource's extra data. An unbought resource opens
 * CourseBuyActivity. A bought video may first ask about mobile data before CoursePlayer plays it.
 * A live resource goes to LiveLauncher, and any other type does nothing.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.android.lesson.data.CourseDataHelper;
import com.nd.android.lesson.live.LiveLauncher;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.plugin.NextResourceHelper;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.config.SettingsProvider;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayer;

import java.io.Serializable;

/**
 * How the study screen of one course gets its data and opens the resources of its catalog.
 */
public class Up91CourseStudyPolicy implements Serializable {

    /**
     * Is an int here while the data provider takes a long, so the id widens when passed on.
     */
    private final int mCourseId;

    public Up91CourseStudyPolicy(int courseId) {
        mCourseId = courseId;
    }

    public Up91PlatformDataProvider getDataProvider() {
        return new Up91PlatformDataProvider(mCourseId);
    }

    public void openResource(FragmentActivity activity, PlatformCourseInfo course, PlatformResource resource) {
        // The resource must carry a LessonResource under LessonResource.TAG, since its buy flag
        // picks the branch.
        LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
        if (!lessonResource.isHasBuy()) {
            // Not bought: the buy screen, on the resource's chapter.
            CourseInfo courseInfo = (CourseInfo) course.getExData().get(CourseInfo.TAG);
            // Falls back to CourseDataHelper's copy of the course when the platform course carries
            // no CourseInfo extra.
            if (courseInfo == null) {
                courseInfo = CourseDataHelper.getCourseInfo(mCourseId);
            }
            Intent intent = new Intent(activity, CourseBuyActivity.class);
            // The catalog id is passed as the third argument of CoursePayInfo.of, which feeds the
            // chapter preselection on the buy screen.
            intent.putExtra("COURSE_PAY_INFO", CoursePayInfo.of(courseInfo,
                    CourseDataHelper.getCourseChapter(mCourseId), lessonResource.getCatalogId()));
            activity.startActivity(intent);
        } else if (resource.getType() == ResourceType.VIDEO) {
            // On a mobile network a video waits for the user's leave, asked before it opens.
            SettingInfo settingInfo = SettingsProvider.getSettingInfo();
            // Both must hold to stop: on Wi-Fi, or once isAllowSeeVideo is true, the video plays
            // at once.
            if (NetworkUtil.isMobileNetwork(activity) && !settingInfo.isAllowSeeVideo()) {
                DialogUtils.showDialog(activity.getSupportFragmentManager(), new VideoNetTipProvider(settingInfo, resource),
                        "VideoNetTip");
                // Returns without playing, so playback waits on the dialog built from the setting
                // and the resource.
                return;
            }
            // Gives NextResourceHelper the root catalog only when the study screen has already
            // loaded one.
            if (activity instanceof CourseStudyActivity && ((CourseStudyActivity) activity).getRootCatalog() != null) {
                NextResourceHelper.setCatalog(course, ((CourseStudyActivity) activity).getRootCatalog());
            }
            new CoursePlayer(activity).play(new CoursePlayer.Builder().setResource(course, resource).build());
        } else if (resource.getType() == ResourceType.LIVE) {
            LiveLauncher.start(activity, course, resource);
        }
    }
}
