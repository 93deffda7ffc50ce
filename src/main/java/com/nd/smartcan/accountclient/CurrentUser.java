/*
 * Declares, as an abstract class, what can be done with the logged-in account. That covers reading
 * identity, token and server time, fetching user info, and changing email, mobile, password, user
 * name and nickname. It also covers binding and unbinding third-party accounts. Methods marked
 * @WorkerThread are to be called only off the main thread, and most of them report failure through
 * ResourceException or AccountException.
 */
package com.nd.smartcan.accountclient;

import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.Role;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.smartcan.accountclient.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Callers receive implementations of this type; LoginCallback.onSuccess, for instance, is given a
 * non-null instance.
 */
public abstract class CurrentUser {

    /**
     * 绑定邮箱
     *
     * @param email
     * @throws ResourceException
     */
    @WorkerThread
    public abstract void bindEmail(String email) throws ResourceException;

    /**
     * 获取绑定的第三方账号
     *
     * @return
     * @throws ResourceException
     */
    @WorkerThread
    public abstract String getThirdUsers() throws ResourceException;

    /**
     * 解绑定第三方用户
     *
     * @param openId 第三方用户的openId
     * @throws ResourceException
     */
    @WorkerThread
    public abstract void unbindThirdUser(String openId) throws ResourceException;

    /**
     * 解绑定邮箱
     *
     * @throws ResourceException
     */
    @WorkerThread
    public abstract void unbindEmail() throws ResourceException;

    /**
     * Deprecated and nullable, so callers must handle a missing third-party login parameter.
     */
    @Deprecated
    @Nullable
    public abstract IThirdLoginParam getThirdLoginParam();

    @Deprecated
    @Nullable
    public abstract IThirdPlatformLoginInfo getTPLoginInfo();

    public abstract long getUserId();

    public abstract String getLoginToken();

    public abstract
    @Nullable
    List<Long> getAssociateUsers();

    public abstract long getServiceTime();

    /**
     * There are three getUserInfo overloads. The boolean one lets the caller force a fresh
     * download. The key-based one reads a cache entry and, depending on its flag, may request
     * again when the cache is missing.
     */
    @WorkerThread
    public abstract User getUserInfo() throws AccountException;

    /**
     * 获取用户信息
     *
     * @return
     * @throws AccountException
     */
    @WorkerThread
    public abstract User getUserInfo(boolean forceRedownload) throws AccountException;

    /**
     * 从缓存中读取用户信息
     *
     * @param jsonCacheKey 缓存key
     * @param hasCache     缓存不存在，true 再次请求接口 false 不请求接口
     * @return user
     * @throws AccountException
     */
    @WorkerThread
    public abstract User getUserInfo(String jsonCacheKey, boolean hasCache) throws AccountException;

    /**
     * 更新用户密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 更新结果
     */
    @WorkerThread
    public abstract boolean updatePassword(String oldPassword, String newPassword) throws IllegalArgumentException, AccountException;

    /**
     * The three updateMobile overloads take progressively more credentials: an SMS code, then a
     * password, then an activation code and a password. Each declares IllegalArgumentException
     * alongside AccountException.
     */
    @WorkerThread
    public abstract void updateMobile(String telephone, String smsCode) throws IllegalArgumentException, AccountException;

    /**
     * 更新用户手机号
     *
     * @param telephone
     * @param smsCode
     * @param password
     * @throws IllegalArgumentException
     * @throws AccountException
     */
    @WorkerThread
    public abstract void updateMobile(String telephone, String smsCode, String password) throws IllegalArgumentException, AccountException;

    @WorkerThread
    public abstract void updateMobile(String telephone, String smsCode, String activationCode, String password) throws IllegalArgumentException, AccountException;

    /**
     * 更新用户名
     *
     * @param userName 用户名
     * @throws AccountException
     */
    @WorkerThread
    public abstract void updateUserName(String userName) throws IllegalArgumentException, AccountException;

    /**
     * 更新用户昵称
     *
     * @param nickname
     * @throws AccountException
     */
    @WorkerThread
    public abstract void updateUserNickName(String nickname) throws AccountException;

    /**
     * Deprecated and, unlike the other worker-thread reads, declares no checked exception.
     */
    @Deprecated
    @WorkerThread
    public abstract User getUser();

    /**
     * Deprecated; takes a node id, returns a User, and declares DaoException as well as
     * AccountException.
     */
    @Deprecated
    @WorkerThread
    public abstract User setCurrentNode(long currentlyNodeId) throws DaoException, AccountException;

    @Deprecated
    public abstract long getPassportId();

    /**
     * Deprecated, worker-thread only and nullable: a tag-code query may yield null instead of a
     * list.
     */
    @WorkerThread
    @Deprecated
    public abstract
    @Nullable
    List<Role> getRoles(String tagCode) throws ResourceException;

    /**
     * The deprecated accessors for the MAC token, refresh time and login time follow;
     * getLoginToken and getServiceTime are the non-deprecated reads.
     */
    @Deprecated
    public abstract MacToken getMacToken();

    @Deprecated
    public abstract Date getRefreshTokenTime();

    @Deprecated
    public abstract long getLoginTime();

    @Deprecated
    @WorkerThread
    public abstract String getMobile() throws ResourceException;

    @WorkerThread
    @Deprecated
    public abstract void setDefaultUser() throws ResourceException;

    /**
     * Both ex-info updates are deprecated, take string-to-string maps and report their result as a
     * boolean.
     */
    @WorkerThread
    @Deprecated
    public abstract boolean updateUserExInfo(String infoKey, Map<String, String> exInfo) throws AccountException;

    @WorkerThread
    @Deprecated
    public abstract boolean updateRealmExInfo(Map<String, String> exInfo) throws AccountException;
}
