/*
 * Maps only the nickname; LiveCourseDetail notes that its nickName comes from this info.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * The signed-in user's profile on the net endpoint.
 */
public class PersonalInfo implements Serializable {

    private String nickName;

    public String getNickName() {
        return nickName;
    }
}
