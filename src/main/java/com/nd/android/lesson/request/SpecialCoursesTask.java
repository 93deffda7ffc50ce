/*
 * Action that fetches a list of special courses for one special_id, limited by size, through
 * RecommendedCourseRepo.getSpecialCourses.
 */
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
    private int size;
    private int special_id;

    public SpecialCoursesTask(int size, int special_id) {
        this.size = size;
        this.special_id = special_id;
    }

    public SpecialCoursesTask() {

    }

    @Override
    public Serializable execute() throws Exception {
        return perform();
    }

    /**
     * The ArrayList is returned as it is; execute relies on ArrayList being Serializable to hand
     * it on.
     */
    public ArrayList<SpecialCourses> perform() throws Exception {
        return RecommendedCourseRepo.getSpecialCourses(size, special_id);
    }
}
