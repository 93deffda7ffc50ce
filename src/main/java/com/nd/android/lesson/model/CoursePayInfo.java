/*
 * Gathers what a purchase needs from a CourseInfo and its catalog into one Serializable object,
 * built by the factory method of. The chapter list is the flattened copy from
 * Chapter.getSimplizeChapterList, so it carries no resources or sub-lists. type, buyChapterIds,
 * courseUrl and hasPackage have setters but no getters here.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the buy screen (extra COURSE_PAY_INFO) and its pay dialog need of a course: its chapters,
 * those already bought, its price strategy and the chapter the user asked to buy.
 */
public class CoursePayInfo implements Serializable {

    private PriceStrategy priceStrategy;

    private int type;

    private List<Long> buyChapterIds;

    private long courseId;

    private List<Chapter> chapters;

    private String courseTitle;

    private String courseUrl;

    private boolean hasPackage;

    private long currentBuyId;

    /** The pay info of a course, its catalog given, opened on the chapter currentBuyId. */
    public static CoursePayInfo of(CourseInfo course, Chapter catalog, long currentBuyId) {
        CoursePayInfo coursePayInfo = new CoursePayInfo();
        coursePayInfo.setPriceStrategy(course.getPriceStrategy());
        coursePayInfo.setType(course.getType());
        // The list is shared with the CourseInfo, not copied, so changing one changes the other.
        coursePayInfo.setBuyChapterIds(course.getBuyChapterIds());
        coursePayInfo.setCourseId(course.getCourseId());
        coursePayInfo.setChapters(catalog.getSimplizeChapterList());
        coursePayInfo.setCourseTitle(course.getTitle());
        // Precondition: course, catalog and the course's cover list must be non-null, and the
        // cover list must hold at least one cover; otherwise this line or an earlier one throws.
        coursePayInfo.setCourseUrl(((Cover) course.getCovers().get(0)).getUrl());
        // Without a price strategy, hasPackage keeps its default of false.
        if (course.getPriceStrategy() != null) {
            coursePayInfo.setHasPackage(course.getPriceStrategy().isHasPackage());
        }
        // Stored as given, without checking that the id is among the chapters.
        coursePayInfo.setCurrentBuyId(currentBuyId);
        return coursePayInfo;
    }

    public PriceStrategy getPriceStrategy() {
        return priceStrategy;
    }

    public void setPriceStrategy(PriceStrategy priceStrategy) {
        this.priceStrategy = priceStrategy;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBuyChapterIds(List<Long> buyChapterIds) {
        this.buyChapterIds = buyChapterIds;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public long getCurrentBuyId() {
        return currentBuyId;
    }

    public void setCurrentBuyId(long currentBuyId) {
        this.currentBuyId = currentBuyId;
    }
}
