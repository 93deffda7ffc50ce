/*
 * Loads course data through the API client, either one resource at a time or, in getCourseDetail,
 * by combining four blocking calls into one CourseDetail. getLiveCourseDetail can add a nickname
 * taken from a second call to the net client.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;

import rx.Observable;

public class CourseDetailRepo {

    public static CourseInfo getCourseInfo(long course_id) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseInfo(course_id);
    }

    public static SimpleCourse getSimpleCourse (long course_id){
        return AppClient.INSTANCE.getApi().getSimpleCourse(course_id);
    }

    public static Observable<CourseInfo> getCourseInfoAsync(int courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseInfoAsync(courseId);
    }

    public static Chapter getChapters(long course_id) throws BizException {
        return AppClient.INSTANCE.getApi().getChapters(course_id);
    }

    public static Observable<Chapter> getChaptersAsync(int courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getChaptersAsync(courseId);
    }

    public static CourseDetail getCourseDetail(long course_id) throws BizException {

        // The four requests run one after another on the calling thread. Any exception aborts the
        // whole detail, and the thread blocks until all four finish.
        CourseInfo courseInfo = getCourseInfo(course_id);
        Chapter chapter = getChapters(course_id);
        CourseTotalEvaluate courseTotalEvaluate = CourseTotalEvaluateRepo.getTotalEvaluate(course_id);
        // Only the first page is fetched: 10 evaluations with isSug set to true.
        CourseEvaluates courseEvaluates = EvaluateRepo.getCourseEvaluates(course_id, 10, 1, true);

        return new CourseDetail(courseInfo, chapter, courseTotalEvaluate, courseEvaluates);
    }


    public static LiveCourseDetail getLiveCourseDetail(String live_course_id, boolean showTeacherDetail) throws BizException {
        LiveCourseDetail detail = AppClient.INSTANCE.getApi().getLiveCourseDetail(live_course_id);

        // The second request is skipped when the detail is null or the flag is off.
        if ((detail != null) && showTeacherDetail) {
            BaseEntry<PersonalInfo> baseEntry = AppClient.INSTANCE.getNetApi().getPersonalInfo();
            // Throws on an error envelope before its data is read.
            baseEntry.throwExceptionIfError();

            if (baseEntry != null && baseEntry.getData() != null) {
                // Only the nickname is copied onto the detail.
                detail.setNickName(baseEntry.getData().getNickName());
            }
        }

        return detail;
    }
}
