/*
 * Holds one user account record that Jackson builds from JSON: declared keys fill the id and name
 * fields, and every other key lands in additionalProperties through the any-setter. The org and
 * realm extension maps come from one of two places: they are derived on demand from
 * additionalProperties, or checkDetail copies them from a user DAO lookup keyed on mUid and
 * mRealm. The mbHasDetail flag limits that lookup to one success per realm. Static helpers send
 * the empty or default realm to UCUserCacheManager and other realms to the user DAO. One static
 * UserNicknameProxy, shared by every instance, can override the nickname.
 */
package com.nd.smartcan.accountclient.core;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.android.internal.util.Predicate;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.dao.UserAvatarDao;
import com.nd.smartcan.accountclient.dao.UserCacheDao;
import com.nd.smartcan.accountclient.utils.MapUtil;
import com.nd.smartcan.accountclient.utils.RealmUtil;
import com.nd.smartcan.accountclient.utils.UCUserCacheManager;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 表示用户
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class User implements Serializable {

    private static final String TAG = "User";
    /**
     * Keep this value fixed so that instances serialized earlier can still be read back.
     */
    private static final long serialVersionUID = -3991189812381604284L;

    @JsonProperty("user_id")
    private long mUid;
    @JsonProperty("user_name")
    private String mUserName;
    @JsonProperty("nick_name")
    private String mNickName;
    //新增两个昵称，全称、简称，便于UI读取
    @JsonProperty("nick_name_full")
    private String mNickNameFull;
    @JsonProperty("nick_name_short")
    private String mNickNameShort;
    /**
     * Static, so one proxy serves every User instance and is never serialized; set through
     * setUserNicknameProxy and read by getNickName.
     */
    @JsonIgnore
    private static UserNicknameProxy mUserNicknameProxy;
    /**
     * The null checks below recreate this map whenever it is null before writing to it.
     */
    @JsonProperty("realm_exinfo")
    private Map<String, Object> mRealmExInfo = new HashMap<>();
    @JsonProperty("org_exinfo")
    private Map<String, Object> mOrgExInfo = new HashMap<>();
    /**
     * The empty string here is treated like the default realm; checkDetail passes it to the user
     * DAO, and only getUserExInfo(realm) changes it.
     */
    @JsonIgnore
    private String mRealm = "";
    /**
     * Starts as an empty node; getOrgNode fills it only while its node id is still zero or
     * negative.
     */
    @JsonIgnore
    private OrgNode mOrgNode = new OrgNode();
    /**
     * Stays false until a DAO lookup in checkDetail succeeds; getUserExInfo(realm) clears it on a
     * realm change, and setHasDetail can change it directly.
     */
    @JsonIgnore
    private boolean mbHasDetail = false;
    /**
     * Receives every JSON key not bound to a declared property and is written back as top-level
     * properties; email, mobile and the bind flags are stored here.
     */
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 构造函数。
     */
    public User() {
        super();
    }

    /**
     * 构造方法
     * @param uid 登录用户id
     */
    public User(long uid) {
        super();
        this.mUid = uid;
    }

    /**
     * 检查是否已有详细信息。如果没有，获取用户详细信息并填充扩展信息字段
     * @throws DaoException 抛出的异常
     */
    @JsonIgnore
    private void checkDetail() throws DaoException {
        // If both lookups return null the flag stays false, so the next call queries again.
        if (!mbHasDetail) {
            // The first DAO is tried first; the DAO created with false is used only when the first
            // returns null.
            User tmpUser = UCDaoFactory.getInstance().newUserDao().get(this.mUid, mRealm);
            if (tmpUser == null) {
                tmpUser = UCDaoFactory.getInstance().newUserDao(false).get(this.mUid, mRealm);
            }

            if (tmpUser != null) {
                this.mUserName = tmpUser.getUserName();
                // tmpUser.getNickName() goes through the nickname proxy when one is set, so
                // mNickName may receive the proxy's value rather than the raw one.
                this.mNickName = tmpUser.getNickName();

                if (mOrgExInfo == null) {
                    mOrgExInfo = new HashMap<>();
                }

                if (mRealmExInfo == null) {
                    mRealmExInfo = new HashMap<>();
                }

                // Clearing and refilling the existing map, instead of replacing it, means maps
                // handed out earlier by getRealmExInfo or getOrgExInfo see the new data.
                mRealmExInfo.clear();
                if (tmpUser.mRealmExInfo != null) {
                    mRealmExInfo.putAll(tmpUser.mRealmExInfo);
                }

                mOrgExInfo.clear();
                if (tmpUser.mOrgExInfo != null) {
                    mOrgExInfo.putAll(tmpUser.mOrgExInfo);
                }
                // The flag is set only after a user was found, and it marks the detail as loaded
                // for the current mRealm.
                mbHasDetail = true;
            }
        }
    }

    /**
     * 获取用户的详细信息缓存。
     * @param uid 用户ID
     * @param realm 用户领域
     * @return User 对象实例
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public static User getUserDetailFromCache(long uid, String realm) {
        Logger.d(TAG, "getUserDetailFromCache start");
        long start = System.currentTimeMillis();

        User user = null;
        // An empty or default realm reads from the cache manager's database by uid; any other
        // realm reads the user DAO's cache for that realm.
        if (TextUtils.isEmpty(realm) || RealmUtil.equalsDefaultRealm(realm)) {
            user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);
        } else {
            user = UCDaoFactory.getInstance().newUserDao().getUserDetailFromCache(uid, realm);
        }

        Logger.d(TAG, "getUserDetailFromCache end, time=" + (System.currentTimeMillis() - start) + "ms");
        return user;
    }

    /**
     * 获取多个用户信息。
     * @param uids 用户ID数组
     * @param realm 用户领域
     * @return 用户列表
     * @throws DaoException 抛出的异常
     */
    @WorkerThread
    @JsonIgnore
    public static List<User> getUserInfo(long[] uids, String realm) throws DaoException {
        // For the default realm the query uses the fixed realm "uc.sdp.nd", and each returned user
        // is pushed into UCUserCacheManager so later cache reads find it; other realms return the
        // DAO result without touching that cache.
        if (TextUtils.isEmpty(realm) || RealmUtil.equalsDefaultRealm(realm)) {
            List<User> users = UCDaoFactory.getInstance().newUserDao().getUserInfo(uids, "uc.sdp.nd");
            if (users != null && !users.isEmpty()) {
                for (User tmpUser : users) {
                    UCUserCacheManager.getInstance().updateUserInfo(tmpUser);
                }
            }
            return users;
        } else {
            return UCDaoFactory.getInstance().newUserDao().getUserInfo(uids, realm);
        }
    }

    /**
     * 获取用户的详细信息。
     * @param uid 用户ID
     * @param realm 用户领域
     * @param isRealNameAuthRequired 是否需要实名认证
     * @param listener 数据查询结果监听
     */
    @Deprecated
    @JsonIgnore
    public static void getUserInfo(long uid, String realm, boolean isRealNameAuthRequired,
                                   IDataRetrieveListener<User> listener) {
        Logger.d(TAG, "getUserInfo start");
        long start = System.currentTimeMillis();

        // The result is delivered to listener; this method returns nothing.
        UCDaoFactory.getInstance().newUserDao().getUserInfo(uid, realm, isRealNameAuthRequired, listener);

        Logger.d(TAG, "getUserInfo end, time=" + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * 获取uid数组中用户的缓存信息。
     * @param allUids 用户ID数组
     * @return User 列表
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public static List<User> getUserInfoDetailCacheList(long[] allUids) {
        Logger.d(TAG, "getUserInfoFromCache start");
        long start = System.currentTimeMillis();

        // A null or empty array skips the database load, but the memory read below still runs with
        // allUids.
        if (allUids != null && allUids.length >= 1) {
            List<String> uids = new ArrayList<String>();
            for (long uid : allUids) {
                uids.add(String.valueOf(uid));
            }
            // UserCacheDao takes the ids as strings; each user it returns is pushed into the cache
            // manager's memory.
            List<User> userList = new UserCacheDao().getDetailCacheList(uids);
            if (userList != null && !userList.isEmpty()) {
                for (User tmpUser : userList) {
                    UCUserCacheManager.getInstance().updateUserInfo(tmpUser);
                }
            }
        }

        // The returned list is read back from the cache manager's memory for allUids, not taken
        // from userList directly.
        List<User> users = UCUserCacheManager.getInstance().userInfoFromMemory(allUids);

        Logger.d(TAG, "getUserInfoFromCache end, time=" + (System.currentTimeMillis() - start) + "ms");
        return users;
    }

    /**
     * 获取用户的缓存信息。
     * @param uid 用户ID
     * @return User 对应实例
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public static User getUserInfoFromCache(long uid) {
        Logger.d(TAG, "getUserInfoFromCache start");
        long start = System.currentTimeMillis();

        // Only the cache manager is consulted, with no realm, unlike getUserDetailFromCache.
        User user = UCUserCacheManager.getInstance().userInfoFromDBWithUid(uid);

        Logger.d(TAG, "getUserInfoFromCache end, time=" + (System.currentTimeMillis() - start) + "ms");
        return user;
    }

    /**
     * 使用对象实现类型转换为long类型
     * @param object 对象实现类型
     * @return 转换后的long类型
     */
    @JsonIgnore
    private long objectToLong(Object object) {
        // Any failure yields 0: a null object throws on toString and is caught, and "12.0" or
        // "12a" fail to parse; "42" gives 42.
        long value = 0;
        try {
            value = Long.valueOf(object.toString());
        } catch (Exception e) {
            value = 0;
        }

        return value;
    }

    /**
     * 用户昵称代理设置
     * @param proxy 用户昵称代理实现
     * @see UserNicknameProxy
     */
    @JsonIgnore
    public static void setUserNicknameProxy(UserNicknameProxy proxy) {
        // Affects getNickName on every instance; passing null turns the override off.
        mUserNicknameProxy = proxy;
    }

    /**
     * 其他属性到用户扩展信息
     */
    @JsonIgnore
    @Deprecated
    public void additionalPropertyToUserExInfo() {
        // Existing entries are not cleared; matching keys are overwritten, and null values are
        // skipped.
        if (additionalProperties != null) {
            if (mOrgExInfo == null) {
                mOrgExInfo = new HashMap<String, Object>();
            }

            if(mRealmExInfo == null){
                mRealmExInfo = new HashMap<>();
            }

            for (String key : this.additionalProperties.keySet()) {
                if(additionalProperties.get(key) != null){
                    Object value = additionalProperties.get(key);
                    if(key.startsWith("org.")){
                        // String.replace removes every "org." occurrence, so "org.node_id" becomes
                        // "node_id" and "org.x.org.y" becomes "x.y".
                        mOrgExInfo.put(key.replace("org.", ""), value);
                    }else if(!key.startsWith("_")){
                        // Keys starting with "_" are skipped; for the rest each "__" becomes ".",
                        // so "a__b" is stored as "a.b".
                        mRealmExInfo.put(key.replace("__", "."), value);
                    }
                }

            }
        }
    }

    /**
     * 获取其他属性
     * @return  其他属性集合
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so callers' changes affect this user.
        return this.additionalProperties;
    }

    /**
     * 获取用户头像。
     * @param avatarName 头像名称
     * @param time       头像更新时间
     * @return 头像路径
     */
    @JsonIgnore
    public String getAvatar(String avatarName, int time) {
        // Uses this user's uid.
        return new UserAvatarDao().getAvatar(getUid(), avatarName, time);
    }

    /**
     * 获取用户的指定尺寸的头像（所处环境为当前服务器环境）。
     * @param avatartName 头像名称
     * @param dwAvatarSize 头像尺寸
     * @return String 用户头像
     */
    @JsonIgnore
    public String getAvatarInEnvProduct(String avatartName, int dwAvatarSize) {
        return new UserAvatarDao().getAvatarInEnvProduct(getUid(), avatartName, dwAvatarSize);
    }

    /**
     * 获取邮箱
     * @return 邮箱信息
     */
    @JsonIgnore
    public String getEmail() {
        // Returns "" when the key is absent.
        return MapHelper.getStringValueByKey(additionalProperties, "email", "");
    }

    /**
     * 属性是否具备绑定邮箱
     * @return 是或否
     */
    @JsonIgnore
    public int getIsbindEmail() {
        // Returns 0 when the key is absent.
        return MapHelper.getIntValueByKey(additionalProperties,
                "isbind_email", 0);
    }

    /**
     * 是否绑定手机
     * @return 是或否
     */
    @JsonIgnore
    public int getIsbindMobile() {
        return MapHelper.getIntValueByKey(additionalProperties,
                "isbind_mobile", 0);
    }

    /**
     * 获取移动手机
     * @return 移动手机
     */
    @JsonIgnore
    public String getMobile() {
        return MapHelper.getStringValueByKey(additionalProperties,
                "mobile", "");
    }

    /**
     * 获取用户昵称。
     * @return String 返回用户昵称
     */
    @JsonIgnore
    public String getNickName() {
        // The proxy is asked first; a null or empty answer falls back to the stored mNickName.
        if (mUserNicknameProxy != null) {
            Logger.d(TAG, "getNickName start:" + mUserNicknameProxy.getClass().getName());
            long start = System.currentTimeMillis();

            String nickname = mUserNicknameProxy.getNickName(User.this);

            Logger.d(TAG, "getNickName end, time=" + (System.currentTimeMillis() - start) + "ms");

            if (TextUtils.isEmpty(nickname)) {
                return mNickName;
            } else {
                return nickname;
            }
        } else {
            return mNickName;
        }
    }

    /**
     * 新增两个昵称，全称、简称，便于UI读取
     *
     * @return 全称
     */
    @JsonIgnore
    public String getNickNameFull() {
        return mNickNameFull;
    }

    /**
     * 新增两个昵称，全称、简称，便于UI读取
     *
     * @return 简称
     */
    @JsonIgnore
    public String getNickNameShort() {
        return mNickNameShort;
    }

    /**
     * 获取机构信息缓存。
     * @return 机构信息的键值对集合
     * @deprecated
     */
    @Deprecated
    @JsonIgnore
    public synchronized Map<String, Object> getOrgExInfo() {
        if (mOrgExInfo == null) {
            mOrgExInfo = new HashMap<String, Object>();
        }

        // Derives the map only while it is empty: "org."-prefixed entries of additionalProperties
        // are copied with the prefix removed, e.g. "org.org_id"=5 becomes "org_id"=5. Once the map
        // is non-empty, later changes to additionalProperties are not reflected, and the live map
        // is returned.
        if (mOrgExInfo.isEmpty()) {
            Map<String, Object> tmpMap = MapUtil.mapFilterStartWithKeys(additionalProperties, "org.");
            tmpMap = MapUtil.mapsReplaceFirstKeys(tmpMap, "org.", "");
            mOrgExInfo.putAll(tmpMap);
        }

        return mOrgExInfo;
    }

    /**
     * 获取机构信息缓存。
     * @return 机构信息的键值对集合
     * @deprecated
     */
    @SuppressWarnings("unused")
    @Deprecated
    @JsonIgnore
    public Map<String, Object> getOrgExinfo() {
        // Alias with the older spelling.
        return getOrgExInfo();
    }

    /**
     * 获取用户组织信息。
     * @return 组织节点实例
     * @throws DaoException 抛出的异常
     * @deprecated
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public OrgNode getOrgNode() throws DaoException {
        // Loads details first, which may throw DaoException. The block below then reads the
        // mOrgExInfo field directly, without the additionalProperties derivation that getOrgExInfo
        // performs.
        this.checkDetail();
        // Runs only while no positive node id is set, so a node filled earlier or passed to
        // setOrgNode is returned as is.
        if (mOrgNode.getNodeId() <= 0 && mOrgExInfo != null && !mOrgExInfo.isEmpty()) {
            if (mOrgExInfo.containsKey("node_id")) {
                mOrgNode.setNodeId(objectToLong(mOrgExInfo.get("node_id")));
            }
            if (mOrgExInfo.containsKey("node_name")) {
                mOrgNode.setNodeName(String.valueOf(mOrgExInfo.get("node_name")));
            }
            if (mOrgExInfo.containsKey("org_id")) {
                mOrgNode.setOrgId(objectToLong(mOrgExInfo.get("org_id")));
            }

            if (mOrgExInfo.containsKey("node_full_name")) {
                mOrgNode.setNodeFullName(String.valueOf(mOrgExInfo.get("node_full_name")));
            }

            // For example, node_id "7" and org_id 3 lead to get(3, 7) on the org node DAO.
            if (mOrgNode.getNodeId() >= 1 && mOrgNode.getOrgId() >= 1) { // 节点与组织ID都有效时，获取更全的组织信息
                OrgNode tmpOrgNode = UCDaoFactory.getInstance()
                                                 .newOrgNodeDao()
                                                 .get(mOrgNode.getOrgId(), mOrgNode.getNodeId());
                // When the DAO finds nothing, the node built from the map is kept.
                if (tmpOrgNode != null) {
                    mOrgNode = tmpOrgNode;
                }
            }
        }

        return (mOrgNode);
    }

    /**
     * 获取用户组织结构信息。
     * @return 组织结构实例
     * @throws DaoException 抛出的异常
     * @deprecated
     */
    @SuppressWarnings("JavadocReference")
    @Deprecated
    @JsonIgnore
    public Organization getOrganization() throws DaoException {
        // Reads only the mOrgExInfo field, with no detail load or derivation; the result is null
        // when the map is null or no positive org_id is present.
        if (mOrgExInfo == null) {
            return null;
        }

        Organization organization = new Organization();
        if (!mOrgExInfo.isEmpty()) {
            if (mOrgExInfo.containsKey("org_name")) {
                organization.setOrgName(MapHelper.getStringValueByKey(mOrgExInfo,
                                                                      "org_name",
                                                                      ""));
            }
            if (mOrgExInfo.containsKey("org_id")) {
                organization.setOrgId(MapHelper.getLongValueByKey(mOrgExInfo,
                                                                  "org_id",
                                                                  0));
            }
        }

        // For example, {"org_id":0,"org_name":"x"} yields null rather than an organization without
        // an id.
        if (organization.getOrgId() <= 0) {
            organization = null;
        }

        return organization;
    }

    /**
     * 获取领域信息缓存。
     * @return 领域信息的键值对集合
     * @deprecated
     */
    @Deprecated
    @JsonIgnore
    public synchronized Map<String, Object> getRealmExInfo() {
        if (mRealmExInfo == null) {
            mRealmExInfo = new HashMap<String, Object>();
        }

        // Filled only while empty. It takes entries whose key contains "." and does not start with
        // "org.", keeping the keys unchanged: "sdp.level" is kept, while "email" and "org.node_id"
        // are not.
        if (mRealmExInfo.isEmpty()) {
            Map<String, Object> tmpMap = MapUtil.mapsFilterKeys(additionalProperties, new Predicate<String>() {
                @Override
                public boolean apply(String key) {
                    if (!key.startsWith("org.") && key.contains(".")) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            mRealmExInfo.putAll(tmpMap);
        }

        return mRealmExInfo;
    }

    /**
     * 获取领域信息缓存。
     * @return 领域信息的键值对集合
     * @deprecated
     */
    @SuppressWarnings("unused")
    @Deprecated
    @JsonIgnore
    public Map<String, Object> getRealmExinfo() {
        // Alias with the older spelling.
        return getRealmExInfo();
    }

    /**
     * 获取来源平台中的Source值
     * @return String来源平台的Source值
     */
    @JsonIgnore
    public String getSourcePlat() {
        return MapHelper.getStringValueByKey(additionalProperties, "source_plat", "");
    }

    /**
     * 获取uc定义的昵称。
     * @return String uc定义的昵称
     */
    @JsonIgnore
    public String getUcNickName() {
        // Returns the raw stored nickname and never consults the proxy.
        return mNickName;
    }

    /**
     * 获取用户ID。
     * @return long 返回用户ID
     */
    @JsonIgnore
    public long getUid() {
        return mUid;
    }

    /**
     * 获取用户的扩展信息。
     * @return Map 用户的扩展信息
     * @throws DaoException 抛出的异常
     * @deprecated
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public Map getUserExInfo() throws DaoException {
        // Details are loaded only when the org map is null or empty. Realm entries go in first,
        // with keys rewritten by MapUtil.mapsReplaceFirstKeys using the prefix mRealm + "." and an
        // empty replacement. Org entries are added after them and win on equal keys. Each call
        // returns a new map.
        if (mOrgExInfo == null || mOrgExInfo.isEmpty()) {
            checkDetail();
        }

        Map tmpMap = new HashMap();
        if (mRealmExInfo != null) {
            tmpMap.putAll(MapUtil.mapsReplaceFirstKeys(mRealmExInfo, mRealm + ".", ""));
        }

        if (mOrgExInfo != null) {
            tmpMap.putAll(mOrgExInfo);
        }

        return tmpMap;
    }

    /**
     * 获取用户的扩展信息。
     * @param realm 领域
     * @return Map 用户的扩展信息
     * @throws DaoException 抛出的异常
     * @deprecated
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public Map getUserExInfo(String realm) throws DaoException {
        // A realm change clears the detail flag so checkDetail queries the new realm, but
        // getUserExInfo() only calls checkDetail when the org map is empty.
        if (!TextUtils.equals(mRealm, realm)) {
            mbHasDetail = false;
            mRealm = realm;
        }

        return getUserExInfo();
    }

    /**
     * 获取用户的扩展信息。
     * @param realm 领域
     * @param keys  关键字组
     * @return Map 用户的扩展信息
     * @throws DaoException 抛出的异常
     * @deprecated
     */
    @Deprecated
    @WorkerThread
    @JsonIgnore
    public Map getUserExInfo(String realm, String[] keys) throws DaoException {
        // Filters the full extension map for realm down to keys.
        return getUserExInfo(getUserExInfo(realm), keys);
    }

    /**
     * 获取用户的扩展信息。
     * @param userExInfo 用户的扩展信息
     * @param keys       关键字组
     * @return Map 子集的用户的扩展信息
     * @throws DaoException 抛出的异常
     * @deprecated
     */
    @Deprecated
    @JsonIgnore
    public Map getUserExInfo(Map userExInfo, String[] keys) throws DaoException {
        // Keys missing from userExInfo are left out rather than mapped to null; a key present with
        // a null value is kept.
        Map extInfo = new HashMap();
        for (String key : keys) {
            if (userExInfo.containsKey(key)) {
                extInfo.put(key, userExInfo.get(key));
            }
        }

        return extInfo;
    }

    /**
     * 获取用户名。
     * @return String类型的用户名
     */
    @JsonIgnore
    public String getUserName() {
        return mUserName;
    }

    /**
     * 设置其他属性。
     * @param name  其他属性名称
     * @param value 属性值
     */
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Jackson calls this for every unmatched key, including the "org." and dotted realm keys
        // that the ex-info getters later split out.
        this.additionalProperties.put(name, value);
    }

    /**
     * 设置用户头像。
     * @param avatar 头像名称
     * @param data   头像内容byte数组
     * @return 设置头像的返回结果
     * @throws ResourceException 资源请求异常
     * @throws JSONException json异常
     */
    @JsonIgnore
    @WorkerThread
    public String setAvatar(String avatar, byte[] data) throws ResourceException, JSONException {
        // Passes the uid, the bytes and then the avatar name to UserAvatarDao.
        return new UserAvatarDao().setAvatar(getUid(), data, avatar);
    }

    /**
     * 设置的邮箱
     * @param value 指定的邮件
     */
    @JsonProperty("email")
    public void setEmail(String value) {
        // The JSON "email" key arrives through this setter rather than the any-setter, but ends up
        // in the same map.
        if (additionalProperties != null) {
            additionalProperties.put("email", value);
        }
    }

    /**
     * 设置已经存在详细信息中状态
     * @param hasDetail 是或否
     * @deprecated
     */
    @Deprecated
    @JsonIgnore
    public void setHasDetail(boolean hasDetail) {
        // Setting false makes the next checkDetail query the DAO again; setting true suppresses
        // that query.
        mbHasDetail = hasDetail;
    }

    /**
     * 设置是否绑定邮箱
     * @param value 是或否
     */
    @JsonIgnore
    public void setIsbindEmail(int value) {
        if (additionalProperties != null) {
            additionalProperties.put("isbind_email", value);
        }
    }

    /**
     * 设置绑定的手机
     * @param isBinded 是或否
     */
    @JsonIgnore
    public void setIsbindMobile(int isBinded) {
        if (additionalProperties != null) {
            additionalProperties.put("isbind_mobile", isBinded);
        }
    }

    /**
     * 设置手机的属性
     * @param phone 移动的电话
     */
    @JsonIgnore
    public void setMobile(String phone) {
        if (additionalProperties != null) {
            additionalProperties.put("mobile", phone);
        }
    }

    /**
     * 设置用户的昵称
     * @param value 用户昵称
     */
    @JsonIgnore
    public void setNickName(String value) {
        // Sets the raw value; getNickName may still return the proxy's answer instead.
        mNickName = value;
    }

    /**
     * 新增两个昵称，全称、简称，便于UI读取
     *
     * @param value value
     */
    @JsonIgnore
    public void setNickNameFull(String value) {
        mNickNameFull = value;
    }

    /**
     * 新增两个昵称，全称、简称，便于UI读取
     *
     * @param value value
     */
    @JsonIgnore
    public void setNickNameShort(String value) {
        mNickNameShort = value;
    }

    /**
     * 设置组织的节点
     * @param orgNode 团体的节点
     * @deprecated
     */
    @Deprecated
    @JsonIgnore
    public void setOrgNode(OrgNode orgNode) {
        // A node with a positive id stops getOrgNode from deriving one from the org map.
        mOrgNode = orgNode;
    }

    /**
     * 设置来源平台中的Source值
     * @param value String类型sourcePlat
     */
    @JsonIgnore
    public void setSourcePlat(String value) {
        if (additionalProperties != null) {
            additionalProperties.put("source_plat", value);
        }
    }

    /**
     * 设置用户ID。
     * @param uid long类型uid
     */
    @JsonIgnore
    public void setUid(long uid) {
        // Does not reset mbHasDetail, so details already loaded stay in place; checkDetail uses
        // whatever uid is set when it runs.
        mUid = uid;
    }

    /**
     * 设置用户名。
     * @param username String类型userName
     */
    @JsonIgnore
    public void setUserName(String username) {
        mUserName = username;
    }
}
