/*
 * Read-only. CoursePayInfo.of copies hasPackage from it and passes the whole object along, so
 * minPrice and maxPrice reach the buy screen unchanged; for example, 990 and 4990 stand for 9.90
 * to 49.90.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * How a course is sold, as GET /courses/{course_id}/details answers it: the lowest and highest
 * price of its chapters (cents) and whether the whole course is sold as one package.
 */
public class PriceStrategy implements Serializable {

    private int minPrice;

    private int maxPrice;

    private boolean hasPackage;

    public int getMinPrice() {
        return minPrice;
    }

    public int getMaxPrice() {
        return maxPrice;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }
}
