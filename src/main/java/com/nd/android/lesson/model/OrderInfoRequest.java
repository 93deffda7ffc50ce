package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * Body of POST /orders: the course to buy and how it is paid.
 */
public class OrderInfoRequest implements Serializable {

    private long courseId;

    private int platForm;

    private String payChannel;

    private long platCode;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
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
