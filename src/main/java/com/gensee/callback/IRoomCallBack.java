/*
 * Besides events, the room pulls values from the screen through it: the Android Context, the app
 * platform string and the ServiceType.
 */
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

/**
 * What a screen is told about the room (RTRoom calls it).
 */
public interface IRoomCallBack {
    Context onGetContext();

    void onInit(boolean ok);

    void onRoomJoin(int result, UserInfo self);

    void onRoomLeave(int reason);

    void onRoomReconnecting();

    void onRoomLock(boolean lock);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    /**
     * Takes a UserInfo, while IRTEvent.IRoomEvent reports a leave by user id only, so the leaving
     * user has to be looked up before UserManager.userLeave removes it.
     */
    void onRoomUserLeave(UserInfo user);

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onRoomData(String key, long value);

    void onChatMode(int mode);

    void onFreeMode(boolean free);

    void onRoomBroadcastMsg(String msg);

    void onRoomRollcall(int timeout);

    void onRoomRollcallAck(long userId);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    void OnUpgradeNotify(String url);

    void onRoomSubject(String subject);

    String onSettingAppPlatform();

    ServiceType getServiceType();

    void onLottery(byte type, String userList);
}
