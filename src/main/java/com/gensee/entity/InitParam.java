/*
 * A plain bean that RtComp.requestKey reads to build the site's join request.
 */
package com.gensee.entity;

import com.gensee.common.ServiceType;

/**
 * What RtComp sends to the live site to get a room's init key.
 */
public class InitParam {
    /**
     * Required together with number: if either is null, requestKey reports ERR_PARAM; the domain
     * becomes a path segment of the request.
     */
    private String domain;
    private String number;
    private long userId;
    private String nickName;
    /**
     * A null password is sent as an empty pwd value, and a null nickName as an empty nickname.
     */
    private String joinPwd;
    /**
     * Sent by enum name, or as "null" when never set.
     */
    private ServiceType serviceType;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
