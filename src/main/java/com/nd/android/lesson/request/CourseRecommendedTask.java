package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.repository.RecommendedCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;

/**
 * 课程推荐
 */
public class CourseRecommendedTask implements Action {

    private int categoryId;
    private int pageNo;
    private int pageSize;
    private int type;

    public CourseRecommendedTask(int categoryId, int pageNo, int pageSize, int type) {
        this.categoryId = categoryId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.type = type;
    }

    public CourseRecommendedTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public CourseRecommendedList perform() throws Exception {
        return RecommendedCourseRepo.getRecommendedCoursesByStatus(categoryId, pageNo, pageSize, type);
    }
}
