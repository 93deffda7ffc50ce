package com.nd.smartcan.accountclient;

/**
 * Stand-in for the UC account SDK's manager (the sign-in service is not rebuilt here): holds the
 * one signed-in account in memory. login is the stand-in's own way in, for the start command and
 * the tests; logoutForce signs the account out as the SDK does on an invalid token.
 */
public class UCManager {
    private static final UCManager INSTANCE = new UCManager();

    private long userId;
    private String accessToken;
    private String nickName;

    public static UCManager getInstance() {
        return INSTANCE;
    }

    public synchronized void login(long userId, String accessToken, String nickName) {
        this.userId = userId;
        this.accessToken = accessToken;
        this.nickName = nickName;
    }

    public synchronized void logoutForce() {
        userId = 0;
        accessToken = null;
        nickName = null;
    }

    public synchronized long getUserId() {
        return userId;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized String getNickName() {
        return nickName;
    }
}
