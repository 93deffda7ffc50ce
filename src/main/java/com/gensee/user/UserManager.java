/*
 * A process-wide singleton map from user id to UserInfo, filled by join and update events and
 * emptied by leave and clear; every access to the map and myUserId is synchronized.
 */
package com.gensee.user;

import com.gensee.routine.UserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The users present in the room, and which one is this user.
 */
public class UserManager {
    private static final UserManager INS = new UserManager();
    /**
     * Linked, so iteration follows join order; a rejoin under the same id replaces the entry but
     * keeps its place.
     */
    private final Map<Long, UserInfo> users = new LinkedHashMap<Long, UserInfo>();
    private long myUserId;

    public static UserManager getIns() {
        return INS;
    }

    public synchronized void userJoin(UserInfo info, long myUserId) {
        this.myUserId = myUserId;
        if (info != null) {
            users.put(info.getId(), info);
        }
    }

    /**
     * Only replaces users already present; an update for an unknown id is dropped.
     */
    public synchronized void userUpdate(UserInfo info, int flag) {
        if (info != null && users.containsKey(info.getId())) {
            users.put(info.getId(), info);
        }
    }

    public synchronized void userLeave(long userId) {
        users.remove(userId);
    }

    public synchronized UserInfo getUserByUserId(long userId) {
        return users.get(userId);
    }

    public synchronized UserInfo getMyUserInfo() {
        // 0 means no own user; even with an id set, null comes back until that user's UserInfo has
        // been added.
        return myUserId == 0 ? null : users.get(myUserId);
    }

    public boolean isHost() {
        UserInfo me = getMyUserInfo();
        return me != null && me.IsHost();
    }

    public boolean isPanlist() {
        UserInfo me = getMyUserInfo();
        return me != null && me.IsPanelist();
    }

    public synchronized void clear() {
        users.clear();
        myUserId = 0;
    }
}
