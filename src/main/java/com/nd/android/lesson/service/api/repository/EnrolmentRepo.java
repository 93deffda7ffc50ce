/*
 * Fetches one page of enrolled courses and mirrors it into local rows scoped to the current user
 * id. For a non-empty page it also records the server's total count in the key-value store.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelDao;
import com.nd.hy.android.hermes.assist.store.KeyValueStore;
import com.nd.hy.android.hermes.frame.db.query.SelectionBuilder;

import java.util.List;

public class EnrolmentRepo {

    public static EnrolmentsCourses getEnrolments(int pageSize, int pageNo) throws BizException {

        EnrolmentsCourses enrolments = AppClient.INSTANCE.getApi().getEnrolments(pageSize, pageNo);

        List<EnrolmentsCourse> items = null;
        // Only a non-empty page is stamped and counted. For a null or empty reply, items stays
        // null, and that null is still passed to save below.
        if (enrolments != null && enrolments.getItems() != null && enrolments.getItems().size() > 0) {
            items = enrolments.getItems();
            // The key joins the user id with a fixed suffix, and the value is the server's total
            // count.
            KeyValueStore.put(AssistModule.INSTANCE.getUserState().getUserId() + "_has_sign_up_fragment", enrolments.getTotalCount());

            for (EnrolmentsCourse enrolmentsCourse : items) {
                // Stamping the uid makes the rows match the uid selection the DAO uses below.
                enrolmentsCourse.setUid(AssistModule.INSTANCE.getUserState().getUserId());
            }
        }

        SelectionBuilder qb = new SelectionBuilder();
        qb.append("uid", AssistModule.INSTANCE.getUserState().getUserId());
        // The DAO reads and writes only rows whose uid is the current user's.
        ModelDao enrolmentsDao = new ModelDao<>(EnrolmentsCourse.class,
                qb.getSelection(), qb.getSelectionArgs());

        // pageNo starts at 1, so page 1 gives offset 0.
        int offset = (pageNo - 1);

        // the first page replaces the cached list, later pages are written at their offset
        if (offset == 0) {
            enrolmentsDao.save(items);
        } else {
            // With pageSize 20 and pageNo 3, offset is 2 and the start position passed is 40.
            enrolmentsDao.save(items, pageSize, offset*pageSize);
        }

        return enrolments;
    }
}
