package com.nd.smartcan.accountclient.core;

/**
 * 用以提供特別的昵称展示。
 * 设置后影响所有User.getNickName的结果
 */
public interface UserNicknameProxy {
    /**
     * 获取用户昵称。
     * @param user 用户实例
     * @return 用户昵称
     */
    String getNickName(User user);
}
