package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.LoginResult;
import com.nd.smartcan.accountclient.model.LoginOptions;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 提供登录到UC能力的接口
 */
public interface Login {

    /**
     * 登录
     *
     * @param account 用户名
     * @param options 登录选项
     * @return LoginResult对象
     * @throws ResourceException 登录出错时抛出
     */
    LoginResult login(String account, LoginOptions options) throws ResourceException;

}
