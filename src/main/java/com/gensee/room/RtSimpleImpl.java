/*
 * Routes the room SDK's screen-share, audio, live-on-demand, room and video callbacks into one
 * video view, choosing which single source's frames are drawn and telling subclasses when video
 * starts and ends. Sources rank in a fixed order: screen share (isAsPlaying) first, then the
 * live-on-demand stream (isLodPlaying), then the active user (activeId). Join and leave callbacks
 * flip these flags, move the display subscription between user ids through displayVideo(long) and
 * unDisplayVideo(long), and call onVideoStart or onVideoEnd. Frame callbacks then pass only the
 * winning source's data to renderVideo. A session begins with joinWithParam or joinWithLaunchCode,
 * continues in onInit, and ends through leave, onRoomLeave and onRelease.
 */
package com.gensee.room;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.RTLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public abstract class RtSimpleImpl implements IAsCallBack, IAudioCallBack, ILodCallBack, IRoomCallBack, IVideoCallBack {
    // user id under which the live-on-demand video stream is delivered
    private static final long LOD_ID = UserInfo.LOD_USER_ID;

    /**
     * Id of the user whose video is active; 0 means none, and the display logic treats only values
     * above 0 as a real user.
     */
    private long activeId = 0;
    private boolean isLodPlaying = false;
    private boolean isAsPlaying = false;
    private RtSdk mRtSdk = new RtSdk();
    private GSVideoView mVideoView;
    /**
     * Set by displayVideo() and unDisplayVideo(). While it is false, no frame is rendered and
     * displayVideo(long) makes no SDK call.
     */
    private boolean isNeedVideo = true;
    /**
     * A second, caller-controlled gate that affects rendering only; unlike isNeedVideo, it does
     * not change which ids are subscribed.
     */
    private boolean isRefreshVideo = true;

    public void setVideoView(GSVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    public void setDocView(GSDocView gsDocView){
        mRtSdk.setDocView(gsDocView);
    }

    public void setGSDocViewGx(GSDocViewGx gsDocView){
        mRtSdk.setGSDocViewGx(gsDocView);
    }

    public boolean isRefreshVideo() {
        return isRefreshVideo;
    }

    public void setRefreshVideo(boolean refreshVideo) {
        isRefreshVideo = refreshVideo;
    }

    /**
     * Resumes the source with priority. Nothing is subscribed while screen share runs, because its
     * frames arrive through onAsData rather than per user id. Otherwise the live-on-demand user is
     * shown, or failing that the active user. With no source, only the flag is set, so a later
     * join will display.
     */
    public void displayVideo() {
        isNeedVideo = true;
        if (isAsPlaying) {

        } else if (isLodPlaying) {
            displayVideo(LOD_ID);
        } else if (activeId > 0) {
            displayVideo(activeId);
        }
    }

    /**
     * Mirrors displayVideo(): the flag is cleared first so frame callbacks stop rendering at once,
     * then the same priority source is unsubscribed.
     */
    public void unDisplayVideo() {
        isNeedVideo = false;
        if (isAsPlaying) {

        } else if (isLodPlaying) {
            unDisplayVideo(LOD_ID);
        } else if (activeId > 0) {
            unDisplayVideo(activeId);
        }
    }

    public RtSdk getRtSdk() {
        return mRtSdk;
    }

    /**
     * Starts SDK initialisation with this object as the room callback; the actual join happens
     * later in onInit.
     */
    public void joinWithParam(String param, String domain) {
        mRtSdk.initWithParam(param, domain, this);
    }

    public void joinWithLaunchCode(String launchCode, String domain) {
        mRtSdk.initWithLaunchCode(launchCode, domain, this);
    }

    /**
     * Asks the SDK to leave and, without waiting for that result, runs onRoomLeave(0), which
     * releases the SDK and finally calls onRelease(0).
     */
    public void leave(boolean isTimeOut) {
        mRtSdk.leave(isTimeOut, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
            }
        });

        onRoomLeave(0);
    }


    @Override
    public void onAsJoinConfirm(boolean join) {
    }

    /**
     * Screen share takes over the view. With no active user this is the first video, so a start is
     * signalled. Otherwise the active user's stream is unsubscribed, and onVideoDataRender also
     * drops user frames while isAsPlaying is true.
     */
    @Override
    public void onAsBegin(long userId) {
        isAsPlaying = true;
        if (activeId == 0) {
            onVideoStart();
        } else {
            unDisplayVideo(activeId);
        }
    }

    /**
     * Hands the view back to the active user, or signals the end if there is none.
     * displayVideo(long) checks only isNeedVideo, so re-subscribing works before isAsPlaying is
     * cleared.
     */
    @Override
    public void onAsEnd() {
        if (activeId == 0) {
            onVideoEnd();
        } else {
            displayVideo(activeId);
        }
        isAsPlaying = false;
    }

    @Override
    public void onAsData(byte[] data, int width, int height) {
        // Screen-share frames are drawn under user id 0 with no offset or ratio, subject to both
        // rendering gates.
        if (isNeedVideo && isRefreshVideo) {
            renderVideo(0, width, height, 0, 0.0f, data);
        }
    }

    @Override
    public void onLodFailed(String arg0) {
    }

    @Override
    public void onLodStart(LiveodItem arg0) {
    }

    @Override
    public void onLodSkip(LiveodItem arg0) {
    }

    @Override
    public void onLodPause(LiveodItem arg0) {
    }

    @Override
    public void onLodStop(LiveodItem arg0) {
    }

    @Override
    public void onLodPlaying(LiveodItem arg0) {
    }

    @Override
    public void onLodAdd(LiveodItem arg0) {
    }

    @Override
    public void onLodRemove(String arg0) {
    }

    @Override
    public void onVideoJoinConfirm(boolean join) {
    }

    @Override
    public void onVideoCameraAvailiable(boolean available) {
    }

    @Override
    public void onVideoCameraOpened() {
    }

    @Override
    public void onVideoCameraClosed() {
    }

    /**
     * Only the live-on-demand user is handled here. Other users reach the view only through
     * onVideoActived. With no active user this is the first video, so a start is signalled,
     * matching the end that onVideoLeave signals.
     */
    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo != null) {
            long id = userInfo.getId();
            if (LOD_ID == id) {
                if (!isLodPlaying) {
                    isLodPlaying = true;
                }
                // Only the subscription is dropped; activeId is kept so onVideoLeave can bring
                // this user back.
                if (activeId > 0) {
                    unDisplayVideo(activeId);
                } else {
                    onVideoStart();
                }
                displayVideo(id);
            }
        }
    }

    @Override
    public void onVideoLeave(long id) {
        // Only the live-on-demand user is handled here. Once it leaves, the active user is shown
        // again, or the end is signalled if none exists. For example, with activeId 42 this calls
        // displayVideo(42).
        if (LOD_ID == id) {
            unDisplayVideo(id);
            isLodPlaying = false;
            if (activeId > 0) {
                displayVideo(activeId);
            } else {
                onVideoEnd();
            }
        }
    }

    /**
     * actived true makes this user the active one, replacing any previous one. false clears it.
     * Start and end are signalled only when neither live-on-demand nor screen share owns the view.
     */
    @Override
    public void onVideoActived(UserInfo userInfo, boolean actived) {
        if (userInfo != null) {
            if (actived) {
                // The previous user is unsubscribed before the switch, so only one user stream
                // stays subscribed.
                if (activeId != 0) {
                    unDisplayVideo(activeId);
                }
                activeId = userInfo.getId();
                // The new user is subscribed even while live-on-demand or screen share is running;
                // onVideoDataRender then filters out its frames.
                displayVideo(activeId);
                if (!isLodPlaying && !isAsPlaying) {
                    onVideoStart();
                }
            } else {
                activeId = 0;
                if (!isLodPlaying && !isAsPlaying) {
                    onVideoEnd();
                }
                // The id comes from userInfo because activeId has already been reset to 0.
                unDisplayVideo(userInfo.getId());
            }
        }
    }

    @Override
    public void onVideoDisplay(UserInfo videoInfo) {

    }

    @Override
    public void onVideoUndisplay(long id) {

    }

    @Override
    public void onVideoDataRender(long userId, int width, int height, int xOffset, float ratio,
                                  byte[] data) {
        // Frames from users are dropped while screen share owns the view or video is hidden.
        // Otherwise, during live-on-demand only that user's frames pass, else only the active
        // user's. For example, with isLodPlaying false and activeId 7, frames for user 9 are
        // ignored.
        if (isAsPlaying || !isNeedVideo) {
            return;
        }
        if (isLodPlaying) {
            if (LOD_ID == userId && isRefreshVideo) {
                renderVideo(userId, width, height, xOffset, ratio, data);
            }
        } else {
            if (activeId == userId && isRefreshVideo) {
                renderVideo(userId, width, height, xOffset, ratio, data);
            }
        }
    }

    private void renderVideo(long userId, int width, int height, int xOffset, float ratio,
                             byte[] data) {
        // Frames are dropped until setVideoView supplies a view; only the pixel data, width and
        // height reach it.
        if (mVideoView != null) {
            mVideoView.onReceiveFrame(data, width, height);
        }
    }

    @Override
    public void onInit(boolean success) {
        // Audio, screen-share and video callbacks are registered only after a successful init,
        // then the room is joined; the join result is only logged here.
        if (success) {
            mRtSdk.setAudioCallback(RtSimpleImpl.this);
            mRtSdk.setAsCallBack(RtSimpleImpl.this);
            mRtSdk.setVideoCallBack(RtSimpleImpl.this);
            mRtSdk.join(new OnTaskRet() {
                                      @Override
                                      public void onTaskRet(boolean ret, int arg1, String arg2) {
                                          RTLog.i("join ret = "+ret);
                                      }
                                  }
            );
        } else {
            // A failed init is reported as a room join with error -1 and no user.
            onRoomJoin(-1, null);
        }
    }

    @Override
    public void onRoomJoin(final int errorCode, UserInfo user) {
    }

    @Override
    public void onRoomLeave(final int reason) {
        // Releases the SDK and passes the leave reason to onRelease once the release completes,
        // whatever its outcome.
        mRtSdk.release(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean arg0, int arg1, String arg2) {
                onRelease(reason);
            }
        });
    }

    /**
     * Subclass hook that runs after the SDK release finishes; it is empty by default.
     */
    protected void onRelease(int reason) {
    }

    @Override
    public void onRoomReconnecting() {
        // Screen-share and live-on-demand state is reset on reconnect, while activeId is kept.
        isAsPlaying = false;
        isLodPlaying = false;
    }

    @Override
    public void onRoomLock(boolean flag) {
    }

    @Override
    public void onRoomUserJoin(UserInfo arg0) {
    }

    @Override
    public void onRoomUserUpdate(UserInfo arg0) {
    }

    @Override
    public void onRoomUserLeave(UserInfo arg0) {
    }

    @Override
    public void onRoomPublish(State arg0) {
    }

    @Override
    public void onRoomRecord(State arg0) {
    }

    @Override
    public void onRoomData(String arg0, long arg1) {
    }

    @Override
    public void onChatMode(int arg0) {
    }

    @Override
    public void onFreeMode(boolean arg0) {
    }

    @Override
    public void onRoomBroadcastMsg(String arg0) {
    }

    @Override
    public void onRoomRollcall(int arg0) {
    }

    @Override
    public void onRoomRollcallAck(long arg0) {
    }

    @Override
    public void onRoomHandup(long arg0, String arg1) {
    }

    @Override
    public void onRoomHanddown(long arg0) {
    }

    @Override
    public void OnUpgradeNotify(String arg0) {
    }

    @Override
    public void onRoomSubject(String arg0) {
    }

    @Override
    public void onAudioSpeakerOpened() {
    }

    @Override
    public void onAudioSpeakerClosed() {
    }

    @Override
    public void onAudioMicOpened() {
    }

    @Override
    public void onAudioMicClosed() {
    }

    @Override
    public void onAudioLevel(int arg0, long arg1) {
    }

    @Override
    public void onAudioJoinConfirm(boolean arg0) {
    }

    @Override
    public String onSettingAppPlatform() {
        return "";
    }

    @Override
    public void onAudioMicAvailable(boolean arg0) {
    }

    /**
     * Subclass hooks for when video first appears on the view and when it goes away, as decided by
     * the join, leave and activation callbacks.
     */
    protected abstract void onVideoStart();

    protected abstract void onVideoEnd();

    /**
     * Returns false without contacting the SDK while video is hidden, so callbacks that re-show a
     * source do nothing until displayVideo() is called. The asynchronous result is ignored; the
     * value returned is the SDK call's immediate one.
     */
    protected boolean displayVideo(long id) {
        if (mRtSdk != null && isNeedVideo) {
            return mRtSdk.displayVideo(id,
                    new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean arg0, int arg1, String arg2) {
                        }
                    });
        } else {
            return false;
        }
    }

    /**
     * Runs regardless of isNeedVideo, so hiding or switching sources always unsubscribes.
     */
    protected boolean unDisplayVideo(long id) {
        if (mRtSdk != null) {
            return mRtSdk.unDisplayVideo(id, new OnTaskRet() {

                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {
                }
            });
        } else {
            return false;
        }
    }

    @Override
    public ServiceType getServiceType() {
        return null;
    }

    @Override
    public void onLottery(byte type, String userList) {
    }

}
