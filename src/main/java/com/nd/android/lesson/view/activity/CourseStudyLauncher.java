/*
 * Opens the platform course study screen for a course, wrapping its id, title, cover image and
 * full course info into a platform course object. It builds three tabs in order: detail, catalog
 * and comments. It then launches the study activity with a fixed layout configuration, the catalog
 * tab selected by default, and study and user record policies keyed by the course id.
 */
package com.nd.android.lesson.view.activity;

import android.app.Activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.view.adapter.Up91CourseStudyPolicy;
import com.nd.android.lesson.view.adapter.Up91UserRecordPolicy;
import com.nd.android.lesson.view.fragment.CourseCommentFragment;
import com.nd.android.lesson.view.fragment.CourseDetailFragment;
import com.nd.hy.android.hermes.assist.view.style.StudyActivityStyles;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.ArrayList;
import java.util.Collections;

public class CourseStudyLauncher {

    public static void start(Activity context, long courseId, String title, String imageUrl, CourseInfo courseInfo){
        PlatformCourseInfo platformCourseInfo = new PlatformCourseInfo();
        // The id is stored as a string and later parsed back with Integer.valueOf, so an id
        // outside int range makes that parse throw.
        platformCourseInfo.setCourseId(String.valueOf(courseId));
        platformCourseInfo.setTitle(title);
        platformCourseInfo.setImageUrl(imageUrl);
        // The full course info travels in the extra data under CourseInfo.TAG.
        platformCourseInfo.getExData().put(CourseInfo.TAG, courseInfo);
        ArrayList<StudyTabItem> tabItems = new ArrayList<StudyTabItem>();
        tabItems.add(CourseDetailFragment.newInstance(R.string.study_tab_item_detail, (int) courseId));
        // The catalog tab starts with an empty list.
        tabItems.add(StudyContentFragment.newInstance(R.string.study_tab_item_catalog, platformCourseInfo, Collections.EMPTY_LIST, true));
        tabItems.add(CourseCommentFragment.newInstance(R.string.study_tab_item_comment,
                Integer.valueOf(platformCourseInfo.getCourseId()).intValue()));
        // Default tab index 1 selects the catalog, the second tab; an offscreen limit of 3 keeps
        // all three tabs alive; the collapsing toolbar height is 185 dp converted to pixels.
        CourseStudyActivity.launch(context, platformCourseInfo,new CourseStudyConfiguration.Builder()
                .setCollapsingToolbarHeight(com.nd.hy.android.commons.util.display.DensityUtil.dpToPx(context,185.0F))
                .setFullScreenType(7)
                .setOffscreenPageLimit(3)
                .setDefaultTabIndex(1)
                .setStudyActivityStyle(StudyActivityStyles.getDefault())
                .build(), new Up91CourseStudyPolicy(Integer.valueOf(platformCourseInfo.getCourseId())), new Up91UserRecordPolicy(courseId),
                tabItems);
    }

}
