package com.nd.android.lesson.request;

import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.repository.RecommendedCourseRepo;
import com.nd.hy.android.hermes.frame.action.Action;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 特别推荐任务
 */
public class SpecialCoursesTask implements Action {
    private int pageNo;
    private int pageSize;

    public SpecialCoursesTask(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public SpecialCoursesTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    public ArrayList<SpecialCourses> perform() throws Exception {
        return RecommendedCourseRepo.getSpecialCourses(pageNo, pageSize);
    }
}
