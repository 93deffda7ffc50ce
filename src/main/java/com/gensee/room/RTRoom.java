/*
 * A process-wide singleton that runs a live classroom session through a routine object. initRt or
 * initRTRoom first stores the callback and sets up preferences and the document page cache from
 * its Context. It then asks the routine to create a channel and, on success, starts a
 * single-thread executor, registers this object as the routine's room event handler and
 * initialises the routine. Results come back through the On* methods. OnInit attaches the lazily
 * created chat, audio, video, document, vote, LOD, AS and QA modules before telling the callback,
 * while join and user events are queued on the executor. Leave, reconnect and release reset the
 * shared user id, chat mode, free mode and user list.
 */
package com.gensee.room;

import android.content.Context;

import com.gensee.as.AsEventImpl;
import com.gensee.audio.AudioEventImpl;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.common.RTSharedPref;
import com.gensee.doc.DocEventImpl;
import com.gensee.lod.LodEventImpl;
import com.gensee.qa.QaEventImpl;
import com.gensee.routine.ChatEventImpl;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.IRoutine;
import com.gensee.routine.Routine;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.GenseeLog;
import com.gensee.video.VideoEventImpl;
import com.gensee.vote.VoteEventImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 房间、课堂相关的操作<br>
 * 1. 创建并初始化房间 (initRt initRTRoom) <br>
 * 2. 加入房间(join) , 离开房间(leave) <br>
 * @see #join(OnTaskRet)
 * @see #leave(boolean, OnTaskRet)
 * @see #setAudioCallBack(IAudioCallBack)
 * @see #initRTRoom(String, String, IRoomCallBack)
 */
public class RTRoom extends AbsModule implements IRTEvent.IRoomEvent {
    /**
     * Used for log lines and returned by onGetLogTag.
     */
    private static final String TAG = "RTRoom";
    /**
     * Created on first call to getIns and returned by every later call.
     */
    private static RTRoom ins = null;
    /**
     * Each sub-module handler starts null and is built by its getter on first use, then reused.
     * OnInit hands all of them to the routine, and all but the LOD and QA ones get the routine
     * injected when created.
     */
    private IRTEvent.IQaEvent qaEvent;
    private IRTEvent.IChatEvent chatEvent;
    private IRTEvent.IAudioEvent audioEvent;
    private IRTEvent.IVideoEvent videoEvent;
    private IRTEvent.IDocEvent docEvent;
    private IRTEvent.IVoteEvent voteEvent;
    private IRTEvent.IAsEvent asEvent;
    private IRTEvent.ILodEvent lodEvent;

    /**
     * Private, so the only way to get an instance is getIns.
     */
    private RTRoom() {
    }



    /**
     * Returns 0 until a successful OnRoomJoin stores the id, and again after cleanData; several
     * methods treat 0 as not joined.
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Queues the task on the single-thread executor, so the queued room and user events run one at
     * a time in arrival order. If initExecutor has not run yet, or release has shut the executor
     * down, the task is dropped without any error.
     */
    private void postPool(Runnable runnable) {
        // Read into a local so that a release nulling the field between the check and the submit
        // cannot cause a null dereference.
        ExecutorService mExService = this.mExService;
        if (null != mExService && !mExService.isShutdown()) {
            mExService.submit(runnable);
        }
    }

    /**
     * On the first call the module is built and given the routine; later calls return that same
     * object. The audio, video, document, vote and AS getters follow the same pattern.
     */
    public IRTEvent.IChatEvent getChatEvent() {
        if (null == chatEvent) {
            chatEvent = new ChatEventImpl();
            ((AbsModule) chatEvent).setRoutine(routine);
        }

        return chatEvent;
    }

    public IRTEvent.IAudioEvent getAudioEvent() {
        if (null == audioEvent) {
            audioEvent = new AudioEventImpl();
            ((AbsModule) audioEvent).setRoutine(routine);
        }

        return audioEvent;
    }

    public IRTEvent.IVideoEvent getVideoEvent() {
        if (null == videoEvent) {
            videoEvent = new VideoEventImpl();
            ((AbsModule) videoEvent).setRoutine(routine);
        }

        return videoEvent;
    }

    public IRTEvent.IDocEvent getDocEvent() {
        if (null == docEvent) {
            docEvent = new DocEventImpl();
            ((AbsModule) docEvent).setRoutine(routine);
        }

        return docEvent;
    }

    public IRTEvent.IVoteEvent getVoteEvent() {
        if (null == voteEvent) {
            voteEvent = new VoteEventImpl();
            ((AbsModule) voteEvent).setRoutine(routine);
        }

        return voteEvent;
    }

    public IRTEvent.IAsEvent getAsEvent() {
        if (null == asEvent) {
            asEvent = new AsEventImpl();
            ((AbsModule) asEvent).setRoutine(routine);
        }
        return asEvent;
    }

    /**
     * Unlike the chat, audio, video, document, vote and AS getters, no routine is injected into
     * this module.
     */
    public IRTEvent.ILodEvent getLodEvent() {
        if (null == lodEvent) {
            lodEvent = new LodEventImpl();
        }
        return lodEvent;
    }

    public IRTEvent.IQaEvent getQaEvent() {
        if (null == qaEvent) {
            qaEvent = new QaEventImpl();
        }
        return qaEvent;
    }


    /**
     * The outer check skips locking once the instance exists. The inner check, inside the lock,
     * stops two threads that both saw null from creating two rooms.
     */
    public static RTRoom getIns() {
        if (null == ins) {
            synchronized (RTRoom.class) {
                if (null == ins) {
                    ins = new RTRoom();
                }
            }
        }
        return ins;
    }

    /**
     * Registering a callback creates the module if needed, so callbacks can be set before any
     * initialisation. The cast matches the type the getter builds.
     */
    public void setAudioCallBack(IAudioCallBack callBack) {
        ((AudioEventImpl) getAudioEvent()).setAudioCallBack(callBack);
    }

    public void setChatCallBack(IChatCallBack chatCallBack) {
        ((ChatEventImpl) getChatEvent()).setChatCallBack(chatCallBack);
    }

    /**
     * 设置投票回调
     * @param callBack 投票回调接口
     */
    public void setVoteCallBack(IVoteCallBack callBack) {
        ((VoteEventImpl) getVoteEvent()).setVoteCallBack(callBack);
    }
    /**
     * 设置AS回调
     */
    public void setAsCallBack(IAsCallBack asCallBack) {
        ((AsEventImpl) getAsEvent()).setAsCallBack(asCallBack);
    }

    /**
     * 设置视频的回调
     */
    public void setVideoCallBack(IVideoCallBack videoCallBack) {
        ((VideoEventImpl) getVideoEvent()).setVideoCallBack(videoCallBack);
    }

    /**
     * 设置Lod的回调
     */
    public void setLodCallBack(ILodCallBack lodCallBack) {
        ((LodEventImpl) getLodEvent()).setLodCallBack(lodCallBack);
    }

    /**
     * 设置问答回调
     */
    public void setQACallback(IQACallback qaCallback) {
        ((QaEventImpl) getQaEvent()).setQaCallBack(qaCallback);
    }

    /**
     * AS 是否正在播放
     *
     * @return
     */
    public boolean isAsPlaying() {
        // Creates the AS module on first use if it does not exist yet.
        return getAsEvent().isAsPlaying();
    }


    /**
     * Only a stored class type of exactly 1 counts as private. A missing key falls back to 0, so
     * the result is false.
     */
    public boolean isPrivateClass() {
        return RTSharedPref.getIns().getInt("training.class.type", 0) == 1;
    }

    /**
     * Written only by OnRoomData for "class.mode" and by cleanData. The AtomicBoolean makes each
     * write visible to readers on other threads.
     */
    private AtomicBoolean isFreeMode = new AtomicBoolean(false);

    /**
     * Last chat mode received through "chat.mode". It starts at 1 and cleanData sets it to 0.
     */
    private int nChatMode = 1;

    /**
     * Set from the executor task in OnRoomJoin; 0 means no joined session.
     */
    long userId;

    /**
     * 是否为自由模式, 进入自由模式时会放下举手
     *
     * @return
     */
    public boolean isFreeMode() {
        return isFreeMode.get();
    }

    /**
     * 设置自由模式
     *
     * @param free
     */
    public void setFreeMode(boolean free) {
        // No request is sent when not joined, or when the requested mode already matches the
        // current one.
        if (userId == 0 || free == isFreeMode()) {
            return;
        }
        // Only a host or panelist may change the mode; anyone else is ignored silently.
        UserInfo self = UserManager.getIns().getMyUserInfo();
        if (null == self || (!self.IsHost() && !self.IsPanelist())) {
            return;
        }

        // Sends the request only. The local flag changes when a "class.mode" value reaches
        // OnRoomData; for example, OnRoomData("class.mode", 1) sets it, puts hands down and
        // notifies the callback.
        routine.roomSetData("class.mode", free ? 1 : 0, null);
    }

    public int getChatMode() {
        return nChatMode;
    }

    @Override
    public IRoutine getRoutine() {
        return routine;
    }

    /**
     * Created together with the room and kept for its whole life. Release only tells it to
     * release, so a later init reuses the same object.
     */
    IRoutine routine = new Routine();
    /**
     * Replaced on every checkCallback call, even with null, and cleared once release(OnTaskRet)
     * completes. Every notification checks it for null first.
     */
    IRoomCallBack roomCallBack;
    /**
     * Null until a routine has been created successfully, and set back to null by
     * release(OnTaskRet).
     */
    ExecutorService mExService;
    /**
     * Set by onSelfJoin on the first self-join report with user info. Cleared by OnRoomLeave,
     * OnRoomReconnecting and release(OnTaskRet). It keeps onRoomJoin(0, ...) from firing twice and
     * gates leave.
     */
    private boolean isJoinOK = false;

    /**
     * 初始化通道<br>
     *
     * @param dispName 参加RT的名称
     * @param callback 接受SDK回调
     * @return true 表示创建通道成功，false 表示创建通道失败, 其中搭建RT还有异步回调
     * @see #release()
     */
    public boolean initRt(String dispName,  final String launchCode, final IRoomCallBack callback) {
        // Returns false at once when the callback is null or supplies no Context.
        if (!checkCallback(callback)) {
            return false;
        }

        // launchCode is passed to routine.init. True only means creation was
        // started; the real outcome arrives via OnInit.
        return routine.createRTRoutine(dispName, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean isOk, int arg1, String arg2) {
                // On success, onRTRoutineCreate leaves the result to OnInit; on failure, it
                // reports onInit(false) straight away.
                onRTRoutineCreate(isOk, launchCode);
            }
        });
    }

    /**
     * The executor is started and this object registered before init, so the routine's later
     * notifications have a handler and a queue. On success nothing goes to roomCallBack here; the
     * result comes through OnInit.
     */
    final void onRTRoutineCreate(boolean isOk, String launchCode) {
        if (isOk) {
            initExecutor();
            routine.setRoomEvent(RTRoom.this);
            // No completion callback is passed, so this method gets no direct result from init.
            routine.init(launchCode, null);
        }

        // Reports through the stored roomCallBack that checkCallback set, not through a parameter.
        if (!isOk && null != roomCallBack) {
            roomCallBack.onInit(isOk);
        }
    }

    /**
     * Repeated inits reuse the existing executor. After release(OnTaskRet) nulls the field, the
     * next successful creation builds a new one.
     */
    final void initExecutor() {
        if (mExService == null) {
            mExService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 初识化房间<br>
     *
     * @param dispName         参加RT的名称
     * @param initParameterStr 服务器返回的用户信息
     * @param callback         接受SDK回调
     * @return true 表示初始化成功，false 表示初始化失败, 其中搭建RT还有异步回调
     */
    public boolean initRTRoom(String dispName,final String initParameterStr, final IRoomCallBack callback) {
        if (!checkCallback(callback)) {
            return false;
        }

        // Same steps as initRt, but the routine is initialised from a parameter string. A failure
        // at channel creation or at initWithParam calls onInit(false) on the passed callback.
        return routine.createRTRoutine(dispName, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean isOk, int arg1, String arg2) {
                if (isOk) {
                    initExecutor();
                    routine.setRoomEvent(RTRoom.this);
                    routine.initWithParam(initParameterStr, new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean isOk, int arg1, String arg2) {
                            // Only failure is reported here; success reaches the application
                            // through OnInit, after the modules are attached.
                            if (null != callback && !isOk) {
                                callback.onInit(false);
                            }
                        }
                    });
                } else {
                    if (null != callback) {
                        callback.onInit(false);
                    }
                }
            }
        });
    }

    /**
     * Always stores the callback, so even a failing call replaces the previous one. With a null
     * callback nothing can be reported, so it just returns false.
     */
    private boolean checkCallback(IRoomCallBack callback) {
        this.roomCallBack = callback;
        if (null != roomCallBack) {
            Context context = roomCallBack.onGetContext();
            if (null == context) {
                roomCallBack.onInit(false);
                return false;
            }

            // Sets up the preferences that isPrivateClass, the OnSettingQuery and OnSettingSet
            // handlers, and reportDiagonse read or write.
            RTSharedPref.initPref(context);
            DocEventImpl.initPageCachDir(context);
            return true;
        }

        return false;
    }

    /**
     * 初始化成功后加入房间<br>
     *
     * @param ret 结果回调
     * @return
     */
    public boolean join(final OnTaskRet ret) {
        // Two failure paths both report onRoomJoin(1, null): routine.join returning false at once,
        // or a later result with isOk false. Success is not reported here; it arrives with the
        // user info through OnRoomJoin and onSelfJoin.
        if (!routine.join(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean isOk, int code, String desc) {
                if (!isOk && null != roomCallBack) {
                    roomCallBack.onRoomJoin(1, null);
                }

                // ret gets every asynchronous outcome, after the room callback on failure. It is
                // not called when routine.join refuses at once.
                if (null != ret) {
                    ret.onTaskRet(isOk, code, desc);
                }
            }
        })) {
            if (null != roomCallBack) {
                roomCallBack.onRoomJoin(1, null);
            }
            return false;
        }

        return true;
    }

    /**
     * 脱离房间<br>
     *
     * @param isAutoCleanAs
     *            是否清空文档上的批注, 仅主持人有效
     * @param ret
     *            结果回调
     * @return
     */
    public boolean leave(boolean isAutoCleanAs, final OnTaskRet ret) {
        // The method returns the value of routine.leave, or false when routine is null.
        boolean lateLeave = false;

        // When not joined, nothing is sent to the routine and true is returned. The room callback
        // gets onRoomLeave(0); ret gets a failure only when there is no room callback.
        if (!isJoinOK || userId == 0) {
            if (null != roomCallBack) {
                roomCallBack.onRoomLeave(0);
            } else if (null != ret) {
                ret.onTaskRet(false, 1, "leave");
            }

            return true;
        }

        if (null != routine) {
            // For anyone who is not the host, clearing annotations on leave is forced off.
            if (!UserManager.getIns().isHost()) {
                isAutoCleanAs = false;
            }

            lateLeave = routine.leave(isAutoCleanAs, new OnTaskRet() {

                @Override
                public void onTaskRet(boolean isOk, int code, String desc) {

                    // A failed leave still reports onRoomLeave(0). A successful one adds nothing
                    // here, leaving the notice to OnRoomLeave with its reason.
                    if (!isOk && null != roomCallBack) {
                        roomCallBack.onRoomLeave(0);
                    }

                    if (null != ret) {
                        ret.onTaskRet(isOk, code, desc);
                    }
                }
            });

        }
        return lateLeave;
    }

    /**
     * On success every sub-module is created if needed and registered with the routine before
     * roomCallBack hears onInit(true). On failure only the callback is told.
     */
    @Override
    public void OnInit(boolean isOk) {
        GenseeLog.d(TAG, "OnInit isOk " + isOk);
        if (isOk) {
            routine.setChatEvent(getChatEvent());
            routine.setAuidoEvent(getAudioEvent());
            routine.setVideoEvent(getVideoEvent());
            routine.setDocEvent(getDocEvent());
            routine.setVoteEvent(getVoteEvent());
            routine.setLodEvent(getLodEvent());
            routine.setAsEvent(getAsEvent());
            routine.setQaEvent(getQaEvent());
        }
        if (null != roomCallBack) {
            roomCallBack.onInit(isOk);
        }
    }

    @Override
    public void OnRoomJoin(final int result, final long myUserId, boolean arg2) {
        GenseeLog.d(TAG, "OnRoomJoin result " + result + " myUserId = "
                + myUserId);

        postPool(new Runnable() {

            @Override
            public void run() {
                // A result of 0 is success. The id is stored first because onSelfJoin passes it to
                // UserManager, and the audio module gets the same id. Any other result goes to the
                // callback with null user info.
                if (result == 0) {
                    userId = myUserId;
                    onSelfJoin(routine.getMyUserInfo());
                    ((AbsModule) getAudioEvent()).setUserId(myUserId);
                } else if (null != roomCallBack) {
                    roomCallBack.onRoomJoin(result, null);
                }
            }
        });

    }

    /**
     * Called from the executor tasks of OnRoomJoin, and of OnRoomUserJoin when the joining user
     * has the own id. Only the first of these reports registers the user and fires onRoomJoin(0,
     * info). A null info leaves isJoinOK false, so a later report can still finish the join.
     */
    final void onSelfJoin(UserInfo userInfo) {
        if (null != userInfo) {
            if (!isJoinOK) {
                isJoinOK = true;
                UserManager.getIns().userJoin(userInfo, userId);

                if (null != roomCallBack) {
                    roomCallBack.onRoomJoin(0, userInfo);
                }
            }
        }
    }

    @Override
    public void OnRoomLeave(int reason) {
        GenseeLog.d(TAG, "OnRoomLeave reason " + reason + " roomCallBack = "
                + roomCallBack);

        // State is cleared before the callback, so the application sees user id 0 and an empty
        // user list inside onRoomLeave. This runs on the calling thread, not the executor.
        isJoinOK = false;
        cleanData();

        onLeave(reason);
    }

    private void onLeave(int reason) {
        if (null != roomCallBack) {
            roomCallBack.onRoomLeave(reason);
        }
    }

    @Override
    public void OnRoomReconnecting() {
        GenseeLog.d(TAG, "OnRoomReconnecting");

        // Handled like a leave: with isJoinOK false, the next self-join report fires onRoomJoin
        // again.
        isJoinOK = false;
        cleanData();
        if (null != roomCallBack) {
            roomCallBack.onRoomReconnecting();
        }
    }

    @Override
    public void OnRoomLock(boolean lock) {
        GenseeLog.d(TAG, "OnRoomLock locked = " + lock);

        if (null != roomCallBack) {
            roomCallBack.onRoomLock(lock);
        }
    }

    @Override
    public void OnRoomPublish(State s) {
        // s is dereferenced for the log line, so a null state would throw before the callback is
        // reached.
        GenseeLog.d(TAG, "OnRoomPublish s = " + s.getValue());

        if (null != roomCallBack) {
            roomCallBack.onRoomPublish(s);
        }
    }

    @Override
    public void OnRoomRecord(State s) {
        GenseeLog.d(TAG, "OnRoomRecord s = " + s.getValue());

        if (null != roomCallBack) {
            roomCallBack.onRoomRecord(s);
        }
    }

    @Override
    public void OnRoomData(String key, long val) {
        GenseeLog.d(TAG, "OnRoomData key = " + key + " value = " + val);

        // "chat.mode" updates the cached chat mode and "class.mode" updates free mode. Every other
        // key goes first to the audio module with the current user id, then to the callback.
        if ("chat.mode".equals(key)) {
            // The cast keeps only the low 32 bits of the long.
            nChatMode = (int) val;
            if (null != roomCallBack) {
                roomCallBack.onChatMode(nChatMode);
            }
        } else if ("class.mode".equals(key)) {
            // Any nonzero value means free mode. For example, a value of 2 sets it to true and
            // calls roomHanddown, while 0 sets it to false and only notifies.
            isFreeMode.set(val != 0);
            if (isFreeMode.get()) {
                this.routine.roomHanddown(false, null);
            }

            if (null != roomCallBack) {
                roomCallBack.onFreeMode(isFreeMode.get());
            }
        } else {
            ((AbsModule) getAudioEvent()).onRoomData(key, val, userId);
            if (null != roomCallBack) {
                roomCallBack.onRoomData(key, val);
            }
        }
    }

    @Override
    public void OnRoomUserJoin(final UserInfo info) {
        // Queued so that updates to the user list happen in order with the join handling. A report
        // carrying the own id goes through onSelfJoin, which registers the user once; any other
        // report, including a null info, goes straight to UserManager. The callback hears
        // onRoomUserJoin for every report, including the own one.
        postPool(new Runnable() {

            @Override
            public void run() {
                if (null != info && info.getId() == userId) {
                    onSelfJoin(info);
                } else {
                    UserManager.getIns().userJoin(info, userId);
                }

                if (null != roomCallBack) {
                    roomCallBack.onRoomUserJoin(info);
                }
            }
        });
    }

    @Override
    public void OnRoomUserUpdate(final UserInfo info, final int flag) {
        postPool(new Runnable() {
            @Override
            public void run() {
                // The update and the callback both run on the executor, in order with the join and
                // leave tasks.
                UserManager.getIns().userUpdate(info, flag);

                if (null != roomCallBack) {
                    roomCallBack.onRoomUserUpdate(info);
                }
            }
        });
    }

    @Override
    public void OnRoomUserLeave(final long leftUserId) {
        postPool(new Runnable() {
            @Override
            public void run() {
                // A leave for a user UserManager does not know is dropped without a callback, for
                // example after cleanData has emptied the list.
                UserInfo userInfo = UserManager.getIns().getUserByUserId(
                        leftUserId);
                if (null != userInfo) {
                    UserManager.getIns().userLeave(leftUserId);

                    if (null != roomCallBack) {
                        roomCallBack.onRoomUserLeave(userInfo);
                    }
                }
            }
        });
    }

    @Override
    public void OnRoomBroadcastMsg(String msg) {
        GenseeLog.d(TAG, "OnRoomBroadcastMsg msg = " + msg);

        if (null != roomCallBack) {
            roomCallBack.onRoomBroadcastMsg(msg);
        }
    }

    @Override
    public void OnRoomRollcall(int timeout) {
        GenseeLog.d(TAG, "OnRoomRollcall timeout = " + timeout);

        if (null != roomCallBack) {
            roomCallBack.onRoomRollcall(timeout);
        }
    }

    @Override
    public void OnRoomRollcallAck(long userId) {
        GenseeLog.d(TAG, "OnRoomRollcallAck userId = " + userId);

        if (null != roomCallBack) {
            roomCallBack.onRoomRollcallAck(userId);
        }
    }

    @Override
    public void OnRoomHandup(long userId, String nickName) {
        GenseeLog.d(TAG, "OnRoomHandup userId = " + userId + " data = "
                + nickName);

        if (null != roomCallBack) {
            roomCallBack.onRoomHandup(userId, nickName);
        }
    }

    @Override
    public void OnRoomHanddown(long userId) {
        GenseeLog.d(TAG, "OnRoomHanddown userId = " + userId);

        if (null != roomCallBack) {
            roomCallBack.onRoomHanddown(userId);
        }
    }

    @Override
    public void OnRoomSendLog() {
        // Zipping and uploading are queued only when logging is initialised; otherwise only the
        // log line is written.
        if (GenseeLog.isInited()) {
            postPool(new Runnable() {

                @Override
                public void run() {
                    GenseeLog.zipFile(true);
                    // Sends a full diagnose, not just a network check, with automatic log zipping
                    // on.
                    reportDiagonse("Android RTSDK Diagonse", false, true);
                }
            });
        }
        GenseeLog.d(TAG, "OnRoomSendLog");
    }

    /**
     * 获取配置<br>
     *
     * @param key
     * @param defValue
     * @return
     */
    @Override
    public int OnSettingQuery(String key, int defValue) {
        GenseeLog.d(TAG, "OnSettingQuery INT key = " + key);

        // Built-in defaults for the saved video keys are 320x240 at 15 fps. Any other key defaults
        // to the caller's defValue. A stored preference overrides the default.
        int val = defValue;
        if ("save.video.height".equals(key)) {
            val = 240;
        } else if ("save.video.width".equals(key)) {
            val = 320;
        } else if ("save.video.fps".equals(key)) {
            val = 15;
        }
        return RTSharedPref.getIns().getInt(key, val);
    }

    @Override
    public String OnSettingQuery(String key) {
        GenseeLog.d(TAG, "OnSettingQuery STRING key = " + key);

        // For "app.platform" the value comes from the application, and a null answer becomes an
        // empty string. Every other key is read from preferences with "" as the default, and so is
        // "app.platform" when no callback is set.
        String val = "";
        if ("app.platform".equals(key) && null != roomCallBack) {
            val = roomCallBack.onSettingAppPlatform();
            if (null == val) {
                val = "";
            }
        } else {
            val = RTSharedPref.getIns().getString(key, "");
        }
        return val;
    }

    @Override
    public boolean OnSettingSet(String key, int val) {
        GenseeLog.d(TAG, "OnSettingSet INT  key = " + key + " val = " + val);

        // Returns the preference store's result for this write.
        return RTSharedPref.getIns().putInt(key, val);
    }

    /**
     * 设置配置<br>
     *
     * @param key
     * @param val
     * @return
     */
    @Override
    public boolean OnSettingSet(String key, String val) {
        GenseeLog.d(TAG, "OnSettingSet STRING key = " + key + " val = " + val);

        // Every key is stored. "training.class.name" is also passed to the application as the room
        // subject, even if the write failed.
        boolean set = RTSharedPref.getIns().putString(key, val);

        if (null != roomCallBack && "training.class.name".equals(key)) {
            roomCallBack.onRoomSubject(val);
        }

        return set;
    }

    @Override
    public void OnUpgradeNotify(String downloadUrl) {
        GenseeLog.d(TAG, "OnUpgradeNotify downloadUrl = " + downloadUrl);

        if (null != roomCallBack) {
            roomCallBack.OnUpgradeNotify(downloadUrl);
        }
    }

    @Override
    public void OnNetworkReport(byte level) {
        // Only logged; the level is not forwarded to the callback.
        GenseeLog.d(TAG, "OnNetworkReport level = " + level);
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    /**
     * 销毁通道<br>
     */
    @Override
    public void release() {
        ((AbsModule) getVoteEvent()).release();
        // Releases only the vote module and the routine, and waits for no result. Unlike
        // release(OnTaskRet), it leaves the executor, callback, join flag and user data as they
        // are.
        routine.routineRelease(null);
    }

    /**
     * Session state is cleared at once. Shutting down the executor, dropping the callback and
     * releasing the vote and document modules wait until the routine reports its release finished;
     * onTaskRet is told last.
     */
    public void release(final OnTaskRet onTaskRet) {
        isJoinOK = false;
        cleanData();

        routine.routineRelease(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean isOk, int code, String desc) {

                // The field is nulled before shutdown, so postPool stops queueing new tasks.
                // shutdown still lets tasks already in the queue finish.
                ExecutorService mExs = mExService;
                mExService = null;
                if (null != mExs) {
                    mExs.shutdown();
                }

                // From here on, routine notifications reach no application callback until a new
                // init stores one.
                roomCallBack = null;

                ((AbsModule) getVoteEvent()).release();
                ((AbsModule) getDocEvent()).release();

                if (null != onTaskRet) {
                    onTaskRet.onTaskRet(isOk, code, desc);
                }
            }
        });
    }

    /**
     * 修改自己的用户名
     *
     * @param newName
     * @param ret
     * @return
     */
    public boolean updateName(String newName, OnTaskRet ret) {
        // Renaming needs a joined session, because the request is made for the current user id.
        if (userId == 0) {
            return false;
        }
        return routine.roomRename(userId, newName, ret);
    }

    /**
     * 设置聊天模式, 即允许什么人聊天
     *
     * @param chatMode
     */
    public void setChatMode(int chatMode) {
        // Uses the same guards as setFreeMode: not joined or an unchanged mode does nothing, and
        // only a host or panelist sends the request. nChatMode changes only when "chat.mode"
        // reaches OnRoomData.
        if (userId == 0 || chatMode == nChatMode) {
            return;
        }
        UserInfo selfUserInfo = UserManager.getIns().getMyUserInfo();
        if (null != selfUserInfo
                && (selfUserInfo.IsHost() || selfUserInfo.IsPanelist())) {
            routine.roomSetData("chat.mode", chatMode, null);
        }
    }

    /**
     * 主持人或嘉宾踢人
     *
     * @param userId
     * @param ret
     * @return
     */
    public boolean ejectUser(long userId, OnTaskRet ret) {
        // Returns false without contacting the routine for anyone who is neither host nor
        // panelist.
        if (UserManager.getIns().isHost() || UserManager.getIns().isPanlist()) {
            return routine.roomEjectUser(userId, ret);
        }
        return false;
    }

    /**
     * 课堂直播状态设置<br>
     *
     * @param isPublish
     *            直播状态
     * @param ret
     *            直播状态设置结果回调
     */
    public boolean roomPublish(byte isPublish, OnTaskRet ret) {
        // Passed straight to the routine, with no role or join check here.
        return routine.roomPublish(isPublish, ret);
    }

    /**
     * 课堂录制状态设置<br>
     *
     * @param isRecord
     *            录制状态
     * @param ret
     *            录制状态设置结果回调
     */
    public boolean roomRecord(byte isRecord, OnTaskRet ret) {
        return routine.roomRecord(isRecord, ret);
    }

    /**
     * 网络诊断接口<br>
     *
     * @param message
     *            诊断信息
     * @param isOnlyCheckNet
     * @param isAutoZipLog
     */
    public void reportDiagonse(String message, boolean isOnlyCheckNet,
                               boolean isAutoZipLog) {
        // Each value falls back to an empty string or 0 when its preference is missing, and the
        // report is sent anyway. The local userId here is the stored string id and shadows the
        // numeric field.
        String diagoseUploadUrl = RTSharedPref.getIns().getString(
                "diagnose.upload.url", "");
        String webApiUrl = RTSharedPref.getIns()
                .getString("web.api.url", "");
        int nSiteId = RTSharedPref.getIns().getInt("site.id", 0);
        String userId = RTSharedPref.getIns().getString("training.user.my.id",
                "");
        String sConfid = RTSharedPref.getIns().getString("training.class.id",
                "");
        String userName = RTSharedPref.getIns().getString(
                "training.user.my.name", "");

        // Site, user and class ids go into one map, while the user name and message go into the
        // other.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("siteid", nSiteId + "");
        paramMap.put("userid", userId);
        paramMap.put("confid", sConfid);

        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("username", userName);
        dataMap.put("desc", message);

        GenseeLog.reportDiagonse(diagoseUploadUrl, webApiUrl, paramMap,
                dataMap, isOnlyCheckNet, isAutoZipLog);
    }

    /**
     * Web layout and push-to-web notifications are accepted and ignored.
     */
    @Override
    public void OnRoomWebLayoutChange(int type) {

    }

    @Override
    public void OnRoomPushUserQuantity2WebChange(boolean b) {

    }

    @Override
    public void OnRoomPushUserList2WebChange(boolean b) {

    }

    /**
     * 抽奖结果返回接口
     *
     * @param type
     *            抽奖类型
     * @param userList
     *            中奖用户列表
     */
    @Override
    public void OnLottery(byte type, String userList) {
        // Logged, then passed unchanged to the callback when one is set.
        GenseeLog.i("OnLottery type = " + type + " : sUserlist = " + userList);
        if (null != roomCallBack) {
            roomCallBack.onLottery(type, userList);
        }
    }

    /**
     * Resets the values filled in while joined and empties the shared user list. getDocEvent
     * creates the document module if it does not exist yet. isJoinOK is reset by the callers, not
     * here.
     */
    private void cleanData() {
        userId = 0;
        nChatMode = 0;
        isFreeMode.set(false);
        ((DocEventImpl) getDocEvent()).cleanData();
        UserManager.getIns().clear();
    }

    /**
     * Passes native library loading to Routine. Being static, it can run before getIns.
     */
    public static void loadLibrarys() {
        Routine.loadLibrarys();
    }
}
