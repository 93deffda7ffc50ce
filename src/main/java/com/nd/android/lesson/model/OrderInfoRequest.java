/*
 * A mutable request body filled field by field through setters before it is sent. Fields left
 * unset stay 0 if numeric and null if strings.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;
import java.util.List;

/**
 * Body of POST /orders: the course to buy (its chapters chosen), the user coupon used and how it is paid.
 */
public class OrderInfoRequest implements Serializable {

    private long courseId;

    /**
     * Only the ids of the chosen chapters go in the body; no titles or prices are sent with them.
     */
    private List<Long> chapterIds;

    private long userCouponId;

    private int platForm;

    private String payChannel;

    private long platCode;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public List<Long> getChapterIds() {
        return chapterIds;
    }

    public void setChapterIds(List<Long> chapterIds) {
        this.chapterIds = chapterIds;
    }

    public long getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(long userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public long getPlatCode() {
        return platCode;
    }

    public void setPlatCode(long platCode) {
        this.platCode = platCode;
    }
}
