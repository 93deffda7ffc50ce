/*
 * Holds a course's detail answer and converts it into the platform's course model.
 * convertCourseInfo copies the id, the title and the first cover's URL, then stores this object
 * under TAG. CoursePayInfo.of reads the price strategy, type, bought chapters and covers from
 * here.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A course's details, as GET /courses/{course_id}/details answers them.
 */
public class CourseInfo implements Serializable {

    public static final String TAG = "CourseInfo";

    private long courseId;

    private String title;

    /** HTML. */
    private String details;

    /** Cents. */
    private int price;

    private PriceStrategy priceStrategy;

    /** How the course is sold, as the server names it; passed on to the pay info. */
    private int type;

    /** The chapters the user has bought. */
    private List<Long> buyChapterIds;

    /**
     * Names the JSON key explicitly, because the getter is called getCovers and would otherwise
     * suggest a covers property.
     */
    @JsonProperty("coverList")
    private List<Cover> coverList;

    public long getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public int getPrice() {
        return price;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public int getType() {
        return type;
    }

    public List<Long> getBuyChapterIds() {
        return buyChapterIds;
    }

    public List<Cover> getCovers() {
        return coverList;
    }

    /** The course as the study screen knows it, with this course in its ex-data under TAG. */
    public PlatformCourseInfo convertCourseInfo() {
        PlatformCourseInfo info = new PlatformCourseInfo();
        // The platform keeps course ids as strings; for example, 1024 becomes "1024".
        info.setCourseId(String.valueOf(courseId));
        info.setTitle(title);
        // A course with a null or empty cover list leaves the image URL unset.
        if (coverList != null && !coverList.isEmpty()) {
            info.setImageUrl(coverList.get(0).getUrl());
        }
        info.getExData().put(TAG, this);
        return info;
    }
}
