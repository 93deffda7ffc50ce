/*
 * Reads course evaluations. getCourseEvaluatesExcludingMine builds a list that can start with the
 * current user's own evaluation, tagged as a header, followed by one page of evaluations from
 * which the user's own entries are removed.
 */
package com.nd.android.lesson.service.api.repository;

import android.util.Log;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;
import java.util.List;

public class EvaluateRepo {
    /**
     * The user id comes from the current user state, not from the caller.
     */
    public static CourseEvaluate getMyEvaluate(int courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getUserCourseEvaluate(courseId, AssistModule.INSTANCE.getUserState().getUserId());
    }

    public static CourseEvaluates getCourseEvaluates(long course_id, int page_size, int page_no, boolean isSug) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseEvaluates(course_id, page_size, page_no, isSug);
    }

    /**
     * 提取出MY_COURSEEVALUATE_TYPE作为一条CourseEvaluate列表的头项，不需要提取可以设置excludeMine为true
     */
    public static CourseEvaluates getCourseEvaluatesExcludingMine(int courseId, int pageSize, int pageNo, boolean hasText, boolean excludeMine) throws BizException {
        CourseEvaluates courseEvaluates = null;
        List<CourseEvaluate> items = new ArrayList<>();

        // 用户评价
        CourseEvaluate userEvaluate = null;
        // Any failure while fetching the user's own evaluation is logged and swallowed, including
        // a null result whose setter call throws. The list then simply has no header item.
        if (!excludeMine) {
            try {
                userEvaluate = getMyEvaluate(courseId);
                // This tag is what marks the header item for whoever renders the list.
                userEvaluate.setCourseEvaluteType("MY_COURSEEVALUATE_TYPE");
                items.add(userEvaluate);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.d("ServiceException", ex.toString());
            }
        }

        // 推荐
        courseEvaluates = getCourseEvaluates(courseId, pageSize, pageNo, hasText);
        // hasText is forwarded as the isSug flag.
        if (courseEvaluates != null
                && courseEvaluates.getItems() != null && courseEvaluates.getItems().size() > 0) {

            // The loop walks a copy, so removing items from the server's list during it cannot
            // throw ConcurrentModificationException.
            List<CourseEvaluate> evas = new ArrayList<>();
            evas.addAll(courseEvaluates.getItems());

            for (CourseEvaluate eva : evas) {
                if (eva.getUserId() == AssistModule.INSTANCE.getUserState().getUserId()) {
                    courseEvaluates.getItems().remove(eva);
                    // The count drops by one for each own entry removed. For example, count 25
                    // with one own entry gives 24, and the header item is not added to the count.
                    courseEvaluates.setCount(courseEvaluates.getCount() - 1);
                }
            }

            items.addAll(courseEvaluates.getItems());
        }
        // A null page reply still yields a holder, carrying the header item if there is one.
        if (courseEvaluates == null) {
            courseEvaluates = new CourseEvaluates();
        }
        // The combined list replaces the server's items: the header first, then the filtered page.
        courseEvaluates.setItems(items);
        courseEvaluates.setCount(courseEvaluates.getCount());

        return courseEvaluates;
    }
}
