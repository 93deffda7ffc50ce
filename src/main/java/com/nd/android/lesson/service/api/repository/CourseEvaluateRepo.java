/*
 * Builds a request body and calls the blocking API of AppClient.INSTANCE. Both methods run on the
 * caller's thread and let the API's BizException pass to the caller.
 */
package com.nd.android.lesson.service.api.repository;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * Writes the signed-in user's evaluations; each call answers the evaluation as the server stored it.
 */
public class CourseEvaluateRepo {

    /**
     * A new evaluation of the course: the score and its text.
     */
    public static CourseEvaluate saveCourseEvaluate(int courseId, int score, String content) throws BizException {
        return AppClient.INSTANCE.getApi().saveCourseEvaluate(new SaveCourseEvaluate(courseId, score, content));
    }

    /**
     * Text added afterwards to an evaluation.
     */
    public static CourseEvaluate updateCourseEvaluate(int evaluateId, String content) throws BizException {
        // evaluateId goes as a separate argument, and the body, AdditionalCourseEvaluate, carries
        // only the text, so no score is sent.
        return AppClient.INSTANCE.getApi().updateCourseEvaluate(evaluateId, new AdditionalCourseEvaluate(content));
    }
}
