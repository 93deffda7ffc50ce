/*
 * Read-only except for nickName: the server fills the schedule fields, and setNickName is the only
 * way the client adds a name. beginTime stays a raw string and is not parsed here.
 */
package com.nd.android.lesson.model;

import java.io.Serializable;

/**
 * A live lesson's schedule: when it begins, how long it lasts (minutes) and the room URL. nickName
 * is filled in by the client from the user's personal info.
 */
public class LiveCourseDetail implements Serializable {

    private String beginTime;

    private int duration;

    private String liveUrl;

    private String nickName;

    public String getBeginTime() {
        return beginTime;
    }

    public int getDuration() {
        return duration;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
