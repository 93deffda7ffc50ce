/*
 * One sink interface per room feature; the EventImpl classes implement them and pass events on to
 * the screens' callbacks, so changing a method here means changing the matching implementation and
 * callback too.
 */
package com.gensee.routine;

import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.qa.QaQuestion;

/**
 * The sinks the native side calls with the room's events; each is registered through one of
 * IRoutine's set...Event calls.
 */
public interface IRTEvent {

    interface IRoomEvent {
        void OnInit(boolean isOk);

        /**
         * Carries only this user's id, while IRoomCallBack.onRoomJoin wants a UserInfo;
         * UserManager.getMyUserInfo returns null until that id has a UserInfo in its map.
         */
        void OnRoomJoin(int result, long myUserId, boolean flag);

        void OnRoomLeave(int reason);

        void OnRoomReconnecting();

        void OnRoomLock(boolean lock);

        void OnRoomPublish(State s);

        void OnRoomRecord(State s);

        void OnRoomData(String key, long val);

        void OnRoomUserJoin(UserInfo info);

        /**
         * The same (info, flag) pair UserManager.userUpdate takes; there an update for a user not
         * yet joined is ignored.
         */
        void OnRoomUserUpdate(UserInfo info, int flag);

        void OnRoomUserLeave(long userId);

        void OnRoomBroadcastMsg(String msg);

        void OnRoomRollcall(int timeout);

        void OnRoomRollcallAck(long userId);

        void OnRoomHandup(long userId, String data);

        void OnRoomHanddown(long userId);

        void OnRoomSendLog();

        /**
         * Two overloads each: the int query brings its own default, the String query none,
         * matching RTSharedPref's int and String getters and putters.
         */
        int OnSettingQuery(String key, int defValue);

        String OnSettingQuery(String key);

        boolean OnSettingSet(String key, int val);

        boolean OnSettingSet(String key, String val);

        void OnUpgradeNotify(String url);

        void OnNetworkReport(byte level);

        void OnRoomWebLayoutChange(int type);

        void OnRoomPushUserQuantity2WebChange(boolean b);

        void OnRoomPushUserList2WebChange(boolean b);

        void OnLottery(byte type, String userList);
    }

    interface IChatEvent {
        void OnChatWithPersion(UserInfo sender, String text, String rich);

        void OnChatJoinConfirm(boolean ok);

        void OnChatWithPanelist(UserInfo sender, String text, String rich);

        void OnChatWithPublic(UserInfo sender, String text, String rich);

        void OnChatMyselfEnable(boolean enable);

        void OnChatEmotionIconUpdate(String iconUrl);
    }

    interface IQaEvent {
        void onQaJoinConfirm(int isOk);

        void OnQaSettingUpdate(boolean isQAEnable, boolean allowQuestion, boolean allowAnonymous);

        void OnQaQuestion(QaQuestion question, int action);
    }

    interface IVideoEvent {
        void onVideoJoinConfirm(boolean isOk);

        void onVideoCameraAvailiable(boolean isAvailiable);

        void onVideoCameraOpened();

        void onVideoCameraClosed();

        void onVideoJoin(UserInfo user);

        void onVideoLeave(long userId);

        void onVideoDisplay(UserInfo user);

        void onVideoActived(UserInfo user, boolean actived);

        void onVideoUndisplay(long userId);

        void onVideoSyncDisplay(boolean autoSync, long[] userIds);

        /**
         * len comes with data, but IVideoCallBack.onVideoDataRender has no len, so only the array
         * itself reaches the screen.
         */
        void onVideoData4Render(long userId, int width, int height, int fmt, float ratio, byte[] data, int len);

        /**
         * These camera methods are calls into the app that return values, unlike the events above.
         */
        String getDeviceName(int index);

        boolean startCaptureVideo(long sendHandle, String uniq, int width, int height, int fps);

        boolean stopCaptureVideo();

        int getNumberOfCameras();
    }

    interface IAudioEvent {
        void onAudioJoinConfirm(boolean ok);

        void onAudioSpeakerOpened();

        void onAudioSpeakerClosed();
    }

    /**
     * DocEventImpl implements all three; onDocPageReady's data is the page's bytes, written to the
     * cache unchanged.
     */
    interface IDocEvent {
        void onDocJoinConfirm(boolean ok);

        void onDocOpened(PduDoc doc);

        void onDocPageReady(int docId, PduPage page, byte[] data);
    }

    /**
     * A query, not an event: answered from AsEventImpl's asPlaying flag.
     */
    interface IAsEvent {
        boolean isAsPlaying();
    }

    /**
     * ILodEvent, IVoteEvent and IFtEvent declare no methods; LodEventImpl and VoteEventImpl
     * implement the first two.
     */
    interface ILodEvent {
    }

    interface IVoteEvent {
    }

    interface IFtEvent {
    }
}
