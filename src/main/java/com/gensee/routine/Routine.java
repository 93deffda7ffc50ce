/*
 * Wraps a native real-time room engine. A static initializer loads the shared libraries, and a
 * block of native declarations exposes the engine's synchronous operations. Nearly every public
 * overload packs one such native call into an IGSTask and hands it to addTask. It returns
 * addTask's boolean to the caller, while the native result reaches the caller only through
 * OnTaskRet as (success, int value, method name). Lifecycle state is the static cRoutine handle:
 * createRTRoutine sets it and starts a GSHeartBeat callback that calls the native heartBeat.
 * routineRelease stops that callback, frees the engine and zeroes the handle, and join, leave and
 * routineRelease short-circuit while it is 0.
 */
package com.gensee.routine;

import com.gensee.heartbeat.GSHeartBeat;
import com.gensee.heartbeat.GSWork;
import com.gensee.heartbeat.OnCastHB;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.video.VideoParam;
import com.gensee.vote.VoteGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 当使用RTSDK的时候，都是有状态的，需要知道初始化和反初始化状态，其它的在此基础上可以正常使用, 内部包括初始化和释放
 */
public class Routine extends GSWork implements IRoutine {
    /**
     * Log tag passed to GenseeLog.d in the create and release tasks. The cRoutine-is-0 warnings in
     * routineRelease, join and leave pass their message without this tag.
     */
    protected static final String TAG = "Routine";

    /**
     * Handle returned by the native createRTRoutine, where 0 means no native routine exists.
     * Because it is static, every Routine instance shares it, so a release through one instance
     * zeroes it for all of them. It is written only inside task bodies (set on create, cleared on
     * release) and read directly on the caller's side by routineRelease, join and leave.
     */
    static long cRoutine = 0;

    private List<IGSTask> tasks = new ArrayList<IGSTask>();

    static {
        // Runs once during class initialization, so the libraries are loaded before any native
        // declared below can be reached through a Routine instance or static call.
        loadLibrarys();
    }

    /**
     * Public, so callers can also trigger the loading directly. System.loadLibrary ignores a name
     * already loaded by the same class loader, so calling this again after the static block does
     * not load anything twice.
     */
    public static void loadLibrarys() {
        // All loads share one try block and run in the listed order, so an exception from any call
        // skips every name after it. stlport_shared is attempted first, and RtRoutine and
        // android_routine last.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("x264");
            System.loadLibrary("speex");
            System.loadLibrary("AVCDecoder");
            System.loadLibrary("H264Android");
            System.loadLibrary("ucbase");
            System.loadLibrary("ucnet");
            System.loadLibrary("ucpdu");
            System.loadLibrary("ucpingpdu");
            System.loadLibrary("ucwcc");
            System.loadLibrary("RtRoutine");
            System.loadLibrary("android_routine");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private native int getDataCount();

    private native int getDataCountByType(byte type);

    private native void setSwfdocOff();

    private native boolean lodSetPlayParam(int start, int end, int position,
            boolean play);

    private native boolean lodGetPlayParam();

    /**
     * Synchronous native creation taking the log path unchanged. Its return value is stored
     * straight into cRoutine, and a nonzero result is what the public overload reports as success.
     * Only the task in createRTRoutine(String, OnTaskRet) calls it.
     */
    final native long createRTRoutine(String logPath);

    @Override
    public native void setAuidoEvent(IRTEvent.IAudioEvent audioEvent);

    @Override
    public native void setVideoEvent(IRTEvent.IVideoEvent videoEvent);

    @Override
    public native void setChatEvent(IRTEvent.IChatEvent chatEvent);

    @Override
    public native void setRoomEvent(IRTEvent.IRoomEvent roomEvent);

    @Override
    public native void setDocEvent(IRTEvent.IDocEvent docEvent);

    @Override
    public native void setAsEvent(IRTEvent.IAsEvent asEvent);

    @Override
    public native void setQaEvent(IRTEvent.IQaEvent qaEvent);

    @Override
    public native void setLodEvent(IRTEvent.ILodEvent lodEvent);

    @Override
    public native void setVoteEvent(IRTEvent.IVoteEvent voteEvent);

    @Override
    public native void setFtEvent(IRTEvent.IFtEvent ftEvent);

    @Override
    public native void setLogLevel(int logLevel);

    /**
     * Getters such as roomGetToken and roomDetectToken return their int or String straight to the
     * caller, with no callback involved.
     */
    @Override
    public native int roomGetToken();

    @Override
    public native int roomDetectToken();

    @Override
    public native String roomIDCGetCurrent();

    /**
     * Frees the native routine. It is called only by the release task, after the heartbeat
     * callback has been cleared and GSHeartBeat stopped.
     */
    final native void routineRelease();

    /**
     * Called once per beat by the OnCastHB callback installed in startHeartBeat, until the release
     * task clears that callback.
     */
    final native void heartBeat();

    /**
     * The package-private final natives from here on are the synchronous operations behind the
     * task wrappers. Each public overload with the same name and an extra taskRet calls one of
     * them inside doTask. Java picks the native by parameter list, so init(launchCode) with a
     * single String resolves here and not to init(String, OnTaskRet).
     */
    final native boolean init(String launchCode);
    
    /**
     * Takes the JSON text exactly as the caller passed it to initWithParam(String, OnTaskRet).
     */
    final native boolean initWithParam(String json);

    final native boolean join();

    /**
     * bExit is forwarded unchanged from leave(boolean, OnTaskRet).
     */
    final native boolean leave(boolean bExit);

    /**
     * The lod natives take a type string that names the target. lodAdd also takes a url, and the
     * public wrappers pass both unchanged.
     */
    final native boolean lodAdd(String type, String url);

    final native boolean lodPause(String type);

    final native boolean lodRemove(String type);

    final native boolean lodSkip(String type, int seek);

    /**
     * realStart and realEnd receive the public lodStart overload's startTime and stopTime, in that
     * order.
     */
    final native boolean lodStart(String type, int realStart, int realEnd);

    /**
     * The single String parameter here is named url, but the public lodStop passes its type
     * argument into it.
     */
    final native boolean lodStop(String url);

    final native boolean roomCloseUserAudio(long userid);

    final native boolean roomCloseUserVideo(long userid);

    final native boolean roomEjectUser(long userid);

    final native boolean roomUpgradeUserClient(long userid);

    /**
     * These two camera natives are public, unlike the other task-wrapped natives, so they can be
     * called synchronously on the caller's thread as well as through videoOpenCamera(OnTaskRet)
     * and videoCloseCamera(OnTaskRet).
     */
    public native boolean videoCloseCamera();

    public native boolean videoOpenCamera();

    final native boolean roomGrantHost(long userid);

    final native boolean roomGrantPresentor(long userid);

    final native boolean roomHanddown(boolean isSync);

    final native boolean roomHandup(String key);

    /**
     * isTake receives the bRequest argument of the public roomInvateUserAudio overload.
     */
    final native boolean roomInvateUserAudio(long userid, boolean isTake);

    final native boolean roomLock(boolean isLock);

    final native boolean roomOpenUserAudio(long userid);

    final native boolean roomOpenUserVideo(long userid);

    /**
     * roomPublish and roomRecord take the caller's byte state unchanged. The wrappers do not check
     * it against any range.
     */
    final native boolean roomPublish(byte state);

    final native boolean roomRecord(byte state);

    final native boolean roomRename(long userId, String newName);

    final native boolean roomSaveRollcallResult();

    final native boolean roomSetData(String key, long value);

    final native boolean roomReleaseToken();

    /**
     * rollCallTime is forwarded unchanged from the public roomRollcall overload.
     */
    final native boolean roomRollcall(int rollCallTime);

    final native boolean roomRollcallAck();

    final native boolean roomSetUserTopmost(long userId, boolean active);

    final native boolean audioCloseSpeaker();

    final native boolean audioCloseMic();

    final native boolean audioOpenMic();

    final native boolean audioOpenSpeaker();

    final native boolean qaAddQuestion(String content);

    final native boolean qaAddAnswer(String question, String content);

    final native boolean qaPublish(String question, boolean notifyByNewContent);

    final native boolean qaPush2Panelist(String question);

    final native boolean qaAssign2Panelist(String question, long userId);

    final native boolean qaSetReplyByVoice(String question, boolean replyVoice);

    final native boolean qaNowReplyingByVoice(String question,
            boolean replyByVoice);

    final native boolean qaNowReplyingByText(String question, int jumpType);

    /**
     * The three flags are passed positionally. Their order must match the public qaSetState
     * overload, which forwards enablePublish, notifyNewQustion and notifyNewAnswer in this same
     * order.
     */
    final native boolean qaSetState(boolean enablePublish,
            boolean notifyNewQustion, boolean notifyNewAnswer);

    final native boolean lotteryBegin();

    /**
     * The String parameter receives the userId argument of the public lotteryEnd overload.
     */
    final native boolean lotteryEnd(String in);

    final native boolean lotteryCancel();

    final native boolean chatEnable(long userId, boolean enable);

    @Override
    public native void qaHistoryOff(boolean isHistoryOff);

    /**
     * Returns the count as an int. Its wrapper reports it in onTaskRet's int slot with success
     * fixed at true.
     */
    final native int roomGetFakeUserBaseQuantity();

    @Override
    public native boolean initPrvgFromXml(String xml);

    final native boolean chatWithPublic(String content, String rt);

    final native boolean chatWithPanelist(String content, String rt);

    final native boolean videoActive(long userId, boolean active);

    final native boolean videoSetSyncDisplay(boolean sync);

    final native boolean videoUndisplayVideo(long userId);

    final native boolean videoDisplayVideo(long userId);

    /**
     * quality receives the public overload's maxKbps value. The five values go across in the order
     * userId, quality, fps, width, height.
     */
    final native boolean videoSetParam(long userId, int quality, int fps,
            int width, int height);

    /**
     * Receives the same VideoParam reference the caller gave the public overload, because the task
     * captures the reference and not a copy.
     */
    final native boolean videoGetParam(long userId, VideoParam vp);

    final native boolean docTranslateBegin(int id);

    /**
     * The byte array here is the caller's own array. The task captures the reference, so changes
     * the caller makes to it before the task runs are what this native sees.
     */
    final native boolean docTranslataData(int docId, int pageId, int x, int y,
            int alpha, String color, String font, String style, String rt,
            byte[] timeStamps);

    final native boolean docTranslateEnd(int docId, boolean bOK);

    final native boolean roomPushUserQuantity2Web(boolean enable);

    final native boolean roomPushUserList2Web(boolean enable);

    final native boolean roomNotifyBroadcastMsg(String msg, boolean begin);

    final native boolean asEnd();

    final native boolean roomIDCSetCurrent(String current);

    final native boolean roomSetWebLayout(int mode);

    final native boolean roomSetFakeUserBaseQuantity(int amount);

    final native boolean chatWithPersion(String content, String rt,
            long receiver);

    /**
     * roomIDCGetList, getMyUserInfo and getUserInfoByID return objects straight from native code
     * on the caller's thread.
     */
    @Override
    public native IDCInfo[] roomIDCGetList();

    @Override
    public native UserInfo getMyUserInfo();

    @Override
    public native UserInfo getUserInfoByID(long userId);

    /**
     * voteAdd and voteSubmit receive the caller's VoteGroup reference as captured by the task.
     */
    final native boolean voteAdd(VoteGroup group);

    final native boolean voteDel(String id);

    final native boolean votePublish(String id, boolean bPublish);

    final native boolean votePublishResult(String id);

    @Override
    public native boolean voteExport(String path);

    @Override
    public native boolean voteImport(String path);

    final native boolean voteSubmit(VoteGroup vg);

    @Override
    public native VoteGroup voteQuary(String id);

    final native boolean voteDeadline(String id);

    final native boolean voteAddThirdUrl(String url);

    /**
     * Returns a PduDoc, and the wrapper treats a null return as failure. pageId receives the
     * public overload's animate argument.
     */
    final native PduDoc docOpen(String file, int pageId);

    final native boolean docRemoteOpen(String url);

    final native boolean docNewWhiteboard(String title, boolean bSwith2New);

    @Override
    public native PduDoc docGetCurrentDoc();

    final native boolean docClose(int id, boolean bSwich);

    final native boolean docGotoPage(int id, int page, boolean bWait);

    final native boolean docGotoAnimation(int id, int page, int step,
            boolean bWait);

    final native boolean docSaveToServer(int docId);

    /**
     * In the annotation natives the second int is named animation, and the public wrappers fill it
     * with their page argument.
     */
    final native boolean docAddAnnotation(int id, int animation,
            AbsAnno annotation);

    final native boolean docRemoveAllAnnotation(int id, int animation);

    final native boolean docRemoveAnnotation(int id, int animation,
            AbsAnno annotation);

    @Override
    public native boolean asForceKey();

    @Override
    public native boolean audioSetMicVolume(byte vol);

    @Override
    public native boolean audioSetSpeakerVolume(byte vol);

    final native boolean ftDownloadFile(int id, String targetPath);

    final native boolean ftUploadFile(String path);

    final native boolean ftCancelDownload(int id);

    final native boolean ftCancelUpload(int id);

    /**
     * bEduV2 receives the force argument of the public asBegin overload.
     */
    final native boolean asBegin(boolean bEduV2);

    /**
     * Schedules native creation, then starts the heartbeat if addTask accepted the task. The
     * heartbeat start depends only on addTask's answer, not on whether the native call later
     * yields a nonzero handle.
     */
    @Override
    public boolean createRTRoutine(final String logPath,
            final OnTaskRet taskRet) {
        // The task assigns the static cRoutine, so routineRelease, join and leave see the new
        // handle only once this task body has run.
        boolean bTask = addTask(new IGSTask() {
            @Override
            public int doTask() {
                GenseeLog.d(TAG, "createRTRoutine start");
                cRoutine = createRTRoutine(logPath);
                GenseeLog.d(TAG, "createRTRoutine routine = " + cRoutine);
                if (taskRet != null) {
                    // The handle itself is not passed on. For example, a returned handle of 0
                    // yields onTaskRet(false, 0, "createRTRoutine"), and any nonzero handle yields
                    // success true with 0 in the int slot.
                    taskRet.onTaskRet(cRoutine != 0, 0, "createRTRoutine");
                }
                // every task reports 3 when it is done
                return 3;
            }
        });

        // When addTask refuses the task, no heartbeat is started, and the false is passed back to
        // the caller.
        if (bTask) {
            startHeartBeat();
        }
        return bTask;
    }

    /**
     * Installs the beat callback first and starts beats second, so the first beat already has a
     * target. setCastHBeat is a static call on GSHeartBeat, so the callback belongs to the class
     * and not to this instance.
     */
    private void startHeartBeat() {
        GSHeartBeat.setCastHBeat(new OnCastHB() {
            @Override
            public void onHB(int delayTime) {
                // delayTime is only logged, and the native heartBeat takes no arguments.
                GenseeLog.d(TAG, "sdkhb hb delay=" + delayTime);
                // Qualified with Routine.this so the call goes to the enclosing instance's native
                // heartBeat and not to a member of the anonymous callback.
                Routine.this.heartBeat();
            }
        });
        GSHeartBeat.startHeartBeat(null);
    }

    /**
     * When cRoutine is already 0, taskRet is called at once on the caller's thread with success
     * true, and no task is added. A second release after the first has finished is therefore also
     * answered with success.
     */
    @Override
    public boolean routineRelease(final OnTaskRet taskRet) {
        if (cRoutine == 0) {
            GenseeLog.w("Routine routineRelease cRoutine is 0");
            if (taskRet != null) {
                taskRet.onTaskRet(true, 0, "routineRelease");
            }
            return true;
        }

        // Only this branch returns addTask's answer. When the task is refused, the cleanup below
        // never runs and cRoutine keeps its value.
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                GenseeLog.d(TAG, "routineRelease start routine = " + cRoutine);
                // The callback is cleared and beats are stopped before the native release, so no
                // further beat drives heartBeat into a routine that is being freed.
                GSHeartBeat.setCastHBeat(null);
                GSHeartBeat.stopHeartBeat();
                routineRelease();
                GenseeLog.d(TAG, "routineRelease finish ");
                if (taskRet != null) {
                    // Success is reported as true unconditionally, because the native
                    // routineRelease returns nothing.
                    taskRet.onTaskRet(true, 0, "routineRelease");
                }
                // cRoutine is zeroed only after taskRet has been called, so code inside that
                // callback still sees the old nonzero handle.
                cRoutine = 0;
                return 3;
            }
        });

    }

    /**
     * No cRoutine check here, unlike join and leave, so init is scheduled even when no native
     * routine has been created. The launch code goes to the native unchanged.
     */
    @Override
    public boolean init(final String launchCode, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = init(launchCode);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "init");
                }

                return 3;
            }

        });
    }
    
    /**
     * Same shape as init, but the native receives a JSON string. The callback tag is
     * "initWithParam", which lets a shared OnTaskRet tell the two apart.
     */
    @Override
    public boolean initWithParam(final String json, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = initWithParam(json);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "initWithParam");
                }

                return 3;
            }

        });
    }

    /**
     * With no native routine this returns true without adding a task and without ever calling
     * taskRet. A caller waiting for that callback gets no call, unlike with leave and
     * routineRelease.
     */
    @Override
    public boolean join(final OnTaskRet taskRet) {
        boolean bRet = true;
        if (cRoutine == 0) {
            GenseeLog.w("Routine join cRoutine is 0");
            return true;
        }

        // The outer bRet is overwritten with addTask's answer, so the method's return reflects
        // scheduling and not the native join.
        bRet = addTask(new IGSTask() {
            @Override
            public int doTask() {
                // This bRet is the task's own local and shadows the outer variable. It holds the
                // native join result that goes to taskRet.
                boolean bRet = join();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "join");
                }
                return 3;
            }
        });

        return bRet;
    }

    /**
     * With no native routine, taskRet receives false while the method still returns true. The
     * return value says the call was handled, and the callback carries the outcome.
     */
    @Override
    public boolean leave(final boolean bExit, final OnTaskRet taskRet) {
        if (cRoutine == 0) {
            GenseeLog.w("Routine leave cRoutine is 0");
            if (taskRet != null) {
                taskRet.onTaskRet(false, 0, "leave");
            }
            return true;
        }

        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                // bExit reaches the native as captured when leave was called.
                boolean bRet = leave(bExit);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "leave");
                }

                return 3;
            }
        });
    }

    /**
     * Forwards isLock to the native inside the task and reports its result tagged "roomLock". As
     * with every wrapper from here on, there is no cRoutine check.
     */
    @Override
    public boolean roomLock(final boolean isLock, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomLock(isLock);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomLock");
                }
                return 3;
            }
        });
    }

    /**
     * The byte state reaches the native unchanged, and the result is reported tagged
     * "roomPublish".
     */
    @Override
    public boolean roomPublish(final byte state, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomPublish(state);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomPublish");
                }

                return 3;
            }
        });
    }

    /**
     * Same pattern as roomPublish, with the native roomRecord and the tag "roomRecord".
     */
    @Override
    public boolean roomRecord(final byte state, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomRecord(state);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomRecord");
                }
                return 3;
            }
        });
    }

    /**
     * key and value are captured when the method is called. The native receives them in that
     * order, and the outcome is reported tagged "roomSetData".
     */
    @Override
    public boolean roomSetData(final String key, final long value, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomSetData(key, value);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomSetData");
                }
                return 3;
            }
        });
    }

    /**
     * The public parameter id fills the native's userid. The result is reported tagged
     * "roomOpenUserAudio" with 0 in the int slot.
     */
    @Override
    public boolean roomOpenUserAudio(final long id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomOpenUserAudio(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomOpenUserAudio");
                }
                return 3;
            }
        });
    }

    /**
     * Counterpart of roomOpenUserAudio, calling roomCloseUserAudio with the same id and reporting
     * under its own tag.
     */
    @Override
    public boolean roomCloseUserAudio(final long id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomCloseUserAudio(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomCloseUserAudio");
                }
                return 3;
            }
        });
    }

    /**
     * Passes id to the native roomOpenUserVideo and reports the boolean under "roomOpenUserVideo".
     */
    @Override
    public boolean roomOpenUserVideo(final long id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomOpenUserVideo(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomOpenUserVideo");
                }
                return 3;
            }
        });
    }

    /**
     * Passes id to the native roomCloseUserVideo and reports the boolean under
     * "roomCloseUserVideo".
     */
    @Override
    public boolean roomCloseUserVideo(final long id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomCloseUserVideo(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomCloseUserVideo");
                }
                return 3;
            }
        });
    }

    /**
     * Takes no argument besides taskRet. The task calls the no-arg native and reports its boolean
     * tagged "audioCloseMic".
     */
    @Override
    public boolean audioCloseMic(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = audioCloseMic();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "audioCloseMic");
                }
                return 3;
            }
        });
    }

    /**
     * The no-arg native audioOpenMic runs inside the task, and its boolean goes to taskRet.
     */
    @Override
    public boolean audioOpenMic(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = audioOpenMic();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "audioOpenMic");
                }
                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native audioCloseSpeaker. The return value is addTask's and not the speaker
     * result.
     */
    @Override
    public boolean audioCloseSpeaker(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = audioCloseSpeaker();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "audioCloseSpeaker");
                }
                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native audioOpenSpeaker, with the outcome only through taskRet.
     */
    @Override
    public boolean audioOpenSpeaker(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = audioOpenSpeaker();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "audioOpenSpeaker");
                }
                return 3;
            }
        });
    }

    /**
     * userId and active go to the native in the same order and are reported tagged
     * "roomSetUserTopmost".
     */
    @Override
    public boolean roomSetUserTopmost(final long userId, final boolean active,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomSetUserTopmost(userId, active);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomSetUserTopmost");
                }
                return 3;
            }
        });
    }

    /**
     * Passes userId to the native roomEjectUser and reports its result.
     */
    @Override
    public boolean roomEjectUser(final long userId, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomEjectUser(userId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomEjectUser");
                }
                return 3;
            }
        });
    }

    /**
     * Passes userId to roomUpgradeUserClient and reports under that tag.
     */
    @Override
    public boolean roomUpgradeUserClient(final long userId,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomUpgradeUserClient(userId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomUpgradeUserClient");
                }
                return 3;
            }
        });
    }

    /**
     * bRequest fills the native's isTake, so true and false pass through unchanged.
     */
    @Override
    public boolean roomInvateUserAudio(final long userId,
            final boolean bRequest, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomInvateUserAudio(userId, bRequest);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomInvateUserAudio");
                }
                return 3;
            }
        });
    }

    /**
     * The content string fills the native parameter named key, and the result is reported tagged
     * "roomHandup".
     */
    @Override
    public boolean roomHandup(final String content, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomHandup(content);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomHandup");
                }
                return 3;
            }
        });
    }

    /**
     * isSync is passed through, and the result is reported tagged "roomHanddown".
     */
    @Override
    public boolean roomHanddown(final boolean isSync, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomHanddown(isSync);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomHanddown");
                }
                return 3;
            }
        });
    }

    /**
     * rollCallTime goes to the native unchanged, with no range check here.
     */
    @Override
    public boolean roomRollcall(final int rollCallTime, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomRollcall(rollCallTime);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomRollcall");
                }
                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native roomRollcallAck.
     */
    @Override
    public boolean roomRollcallAck(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomRollcallAck();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomRollcallAck");
                }
                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native roomSaveRollcallResult.
     */
    @Override
    public boolean roomSaveRollcallResult(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomSaveRollcallResult();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomSaveRollcallResult");
                }
                return 3;
            }
        });
    }

    /**
     * id and name fill the native's userId and newName, in that order.
     */
    @Override
    public boolean roomRename(final long id, final String name,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomRename(id, name);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomRename");
                }
                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native roomReleaseToken. roomGetToken, by contrast, is a direct native
     * getter with no task.
     */
    @Override
    public boolean roomReleaseToken(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomReleaseToken();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomReleaseToken");
                }
                return 3;
            }
        });
    }

    /**
     * id fills the native userid, and the result is reported tagged "roomGrantHost".
     */
    @Override
    public boolean roomGrantHost(final long id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomGrantHost(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomGrantHost");
                }
                return 3;
            }
        });
    }

    /**
     * id fills the native userid, and the result is reported tagged "roomGrantPresentor".
     */
    @Override
    public boolean roomGrantPresentor(final long id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomGrantPresentor(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomGrantPresentor");
                }
                return 3;
            }
        });
    }

    /**
     * mode is passed as is to the native roomSetWebLayout.
     */
    @Override
    public boolean roomSetWebLayout(final int mode, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomSetWebLayout(mode);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomSetWebLayout");
                }
                return 3;
            }
        });
    }

    /**
     * amount is forwarded to roomSetFakeUserBaseQuantity and reported with 0 in the int slot.
     */
    @Override
    public boolean roomSetFakeUserBaseQuantity(final int amount,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomSetFakeUserBaseQuantity(amount);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomSetFakeUserBaseQuantity");
                }
                return 3;
            }
        });
    }

    /**
     * The only wrapper that returns a value in the int slot. For example, a native count of 25 is
     * reported as onTaskRet(true, 25, "roomGetFakeUserBaseQuantity"), and success is always true
     * here.
     */
    @Override
    public boolean roomGetFakeUserBaseQuantity(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                int quantity = roomGetFakeUserBaseQuantity();
                if (taskRet != null) {
                    taskRet.onTaskRet(true, quantity, "roomGetFakeUserBaseQuantity");
                }
                return 3;
            }
        });
    }

    /**
     * enable is passed through, and the result is reported tagged "roomPushUserQuantity2Web".
     */
    @Override
    public boolean roomPushUserQuantity2Web(final boolean enable,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomPushUserQuantity2Web(enable);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomPushUserQuantity2Web");
                }
                return 3;
            }
        });
    }

    /**
     * enable is passed through, and the result is reported tagged "roomPushUserList2Web".
     */
    @Override
    public boolean roomPushUserList2Web(final boolean enable,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomPushUserList2Web(enable);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomPushUserList2Web");
                }
                return 3;
            }
        });
    }

    /**
     * broadcast fills the native parameter named begin, and msg is passed unchanged.
     */
    @Override
    public boolean roomNotifyBroadcastMsg(final String msg,
            final boolean broadcast, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomNotifyBroadcastMsg(msg, broadcast);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomNotifyBroadcastMsg");
                }
                return 3;
            }
        });
    }

    /**
     * startTime and stopTime become the native's realStart and realEnd.
     */
    @Override
    public boolean lodStart(final String type, final int startTime,
            final int stopTime, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lodStart(type, startTime, stopTime);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lodStart");
                }
                return 3;
            }
        });
    }

    /**
     * seek is passed through with type to the native lodSkip.
     */
    @Override
    public boolean lodSkip(final String type, final int seek,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lodSkip(type, seek);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lodSkip");
                }
                return 3;
            }
        });
    }

    /**
     * type is handed to the native lodStop, whose parameter is named url.
     */
    @Override
    public boolean lodStop(final String type, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lodStop(type);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lodStop");
                }
                return 3;
            }
        });
    }

    /**
     * type is passed to lodPause, and the result is reported tagged "lodPause".
     */
    @Override
    public boolean lodPause(final String type, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lodPause(type);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lodPause");
                }
                return 3;
            }
        });
    }

    /**
     * type and url are passed in that order to the native lodAdd.
     */
    @Override
    public boolean lodAdd(final String type, final String url,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lodAdd(type, url);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lodAdd");
                }
                return 3;
            }
        });
    }

    /**
     * type is passed to lodRemove, and the result is reported tagged "lodRemove".
     */
    @Override
    public boolean lodRemove(final String type, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lodRemove(type);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lodRemove");
                }
                return 3;
            }
        });
    }

    /**
     * The VoteGroup reference is captured, not copied, so the native sees the object as it is when
     * the task runs.
     */
    @Override
    public boolean voteAdd(final VoteGroup vg, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = voteAdd(vg);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "voteAdd");
                }
                return 3;
            }
        });
    }

    /**
     * The vote id string goes unchanged to voteDel.
     */
    @Override
    public boolean voteDel(final String id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = voteDel(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "voteDel");
                }
                return 3;
            }
        });
    }

    /**
     * publish fills the native bPublish, alongside id.
     */
    @Override
    public boolean votePublish(final String id, final boolean publish,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = votePublish(id, publish);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "votePublish");
                }
                return 3;
            }
        });
    }

    /**
     * The vote id goes to votePublishResult, and the result is reported under that tag.
     */
    @Override
    public boolean votePublishResult(final String id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = votePublishResult(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "votePublishResult");
                }
                return 3;
            }
        });
    }

    /**
     * Like voteAdd, the captured VoteGroup reference reaches voteSubmit.
     */
    @Override
    public boolean voteSubmit(final VoteGroup vg, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = voteSubmit(vg);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "voteSubmit");
                }
                return 3;
            }
        });
    }

    /**
     * The vote id goes to voteDeadline, and the result is reported under that tag.
     */
    @Override
    public boolean voteDeadline(final String id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = voteDeadline(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "voteDeadline");
                }
                return 3;
            }
        });
    }

    /**
     * url is passed to voteAddThirdUrl unchanged.
     */
    @Override
    public boolean voteAddThirdUrl(final String url, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = voteAddThirdUrl(url);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "voteAddThirdUrl");
                }
                return 3;
            }
        });
    }

    /**
     * Inside doTask, videoOpenCamera() with no argument resolves to the public native, not back to
     * this overload.
     */
    @Override
    public boolean videoOpenCamera(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoOpenCamera();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoOpenCamera");
                }
                return 3;
            }
        });
    }

    /**
     * The no-arg call inside the task resolves to the public native videoCloseCamera.
     */
    @Override
    public boolean videoCloseCamera(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoCloseCamera();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoCloseCamera");
                }
                return 3;
            }
        });
    }

    /**
     * userId goes to the native videoDisplayVideo.
     */
    @Override
    public boolean videoDisplayVideo(final long userId, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoDisplayVideo(userId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoDisplayVideo");
                }
                return 3;
            }
        });
    }

    /**
     * userId goes to the native videoUndisplayVideo.
     */
    @Override
    public boolean videoUndisplayVideo(final long userId,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoUndisplayVideo(userId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoUndisplayVideo");
                }
                return 3;
            }
        });
    }

    /**
     * userId and active go to the native videoActive in that order.
     */
    @Override
    public boolean videoActive(final long userId, final boolean active,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoActive(userId, active);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoActive");
                }
                return 3;
            }
        });
    }

    /**
     * bSync fills the native's sync parameter.
     */
    @Override
    public boolean videoSetSyncDisplay(final boolean bSync,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoSetSyncDisplay(bSync);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoSetSyncDisplay");
                }
                return 3;
            }
        });
    }

    /**
     * maxKbps lands in the native's parameter named quality. The other four values keep their
     * names and positions.
     */
    @Override
    public boolean videoSetParam(final long userId, final int maxKbps, final int fps,
            final int width, final int height, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoSetParam(userId, maxKbps, fps, width, height);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoSetParam");
                }
                return 3;
            }
        });
    }

    /**
     * Only the boolean is reported to taskRet. vp is the caller's own object, passed to the native
     * by reference.
     */
    @Override
    public boolean videoGetParam(final long userId, final VideoParam vp,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = videoGetParam(userId, vp);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "videoGetParam");
                }
                return 3;
            }
        });
    }

    /**
     * fileId and targetPath go to the native ftDownloadFile in that order.
     */
    @Override
    public boolean ftDownloadFile(final int fileId, final String targetPath,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = ftDownloadFile(fileId, targetPath);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "ftDownloadFile");
                }
                return 3;
            }
        });
    }

    /**
     * filePath goes to ftUploadFile, and the result is reported tagged "ftUploadFile".
     */
    @Override
    public boolean ftUploadFile(final String filePath, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = ftUploadFile(filePath);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "ftUploadFile");
                }
                return 3;
            }
        });
    }

    /**
     * id goes to ftCancelDownload, and the result is reported under that tag.
     */
    @Override
    public boolean ftCancelDownload(final int id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = ftCancelDownload(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "ftCancelDownload");
                }
                return 3;
            }
        });
    }

    /**
     * id goes to ftCancelUpload, and the result is reported under that tag.
     */
    @Override
    public boolean ftCancelUpload(final int id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = ftCancelUpload(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "ftCancelUpload");
                }
                return 3;
            }
        });
    }

    /**
     * force fills the native asBegin parameter bEduV2.
     */
    @Override
    public boolean asBegin(final boolean force, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = asBegin(force);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "asBegin");
                }
                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native asEnd.
     */
    @Override
    public boolean asEnd(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = asEnd();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "asEnd");
                }
                return 3;
            }
        });
    }

    /**
     * idcSerial fills the native's current parameter. roomIDCGetCurrent, by contrast, is a direct
     * native getter.
     */
    @Override
    public boolean roomIDCSetCurrent(final String idcSerial,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = roomIDCSetCurrent(idcSerial);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "roomIDCSetCurrent");
                }
                return 3;
            }
        });
    }

    /**
     * content is forwarded to qaAddQuestion, and the result is reported tagged "qaAddQuestion".
     */
    @Override
    public boolean qaAddQuestion(final String content, final OnTaskRet taskRet) {

        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaAddQuestion(content);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaAddQuestion");
                }

                return 3;
            }
        });
    }

    /**
     * question and anwser fill the native's question and content.
     */
    @Override
    public boolean qaAddAnswer(final String question, final String anwser,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaAddAnswer(question, anwser);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaAddAnswer");
                }

                return 3;
            }
        });
    }

    /**
     * questionId and notifyByNewContent go to qaPublish in that order.
     */
    @Override
    public boolean qaPublish(final String questionId,
            final boolean notifyByNewContent, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaPublish(questionId, notifyByNewContent);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaPublish");
                }

                return 3;
            }
        });
    }

    /**
     * questionId is forwarded to qaPush2Panelist.
     */
    @Override
    public boolean qaPush2Panelist(final String questionId,
            final OnTaskRet taskRet) {

        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaPush2Panelist(questionId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaPush2Panelist");
                }

                return 3;
            }
        });
    }

    /**
     * panelistId fills the native's userId parameter.
     */
    @Override
    public boolean qaAssign2Panelist(final String questionId,
            final long panelistId, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaAssign2Panelist(questionId, panelistId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaAssign2Panelist");
                }

                return 3;
            }
        });
    }

    /**
     * replayByVoice fills the native's replyVoice parameter.
     */
    @Override
    public boolean qaSetReplyByVoice(final String questionId,
            final boolean replayByVoice, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaSetReplyByVoice(questionId, replayByVoice);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaSetReplyByVoice");
                }

                return 3;
            }
        });
    }

    /**
     * replayByVoice fills the native's replyByVoice parameter, alongside questionId.
     */
    @Override
    public boolean qaNowReplyingByVoice(final String questionId,
            final boolean replayByVoice, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaNowReplyingByVoice(questionId, replayByVoice);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaNowReplyingByVoice");
                }

                return 3;
            }
        });
    }

    /**
     * jumpType is passed through unchanged to qaNowReplyingByText.
     */
    @Override
    public boolean qaNowReplyingByText(final String questionId,
            final int jumpType, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaNowReplyingByText(questionId, jumpType);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaNowReplyingByText");
                }

                return 3;
            }
        });
    }

    /**
     * The three flags keep their order into the native, and the result is reported tagged
     * "qaSetState".
     */
    @Override
    public boolean qaSetState(final boolean enablePublish,
            final boolean notifyNewQustion, final boolean notifyNewAnswer,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = qaSetState(enablePublish, notifyNewQustion,
                        notifyNewAnswer);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "qaSetState");
                }

                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native lotteryBegin.
     */
    @Override
    public boolean lotteryBegin(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lotteryBegin();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lotteryBegin");
                }

                return 3;
            }
        });
    }

    /**
     * userId fills the native's single String parameter named in.
     */
    @Override
    public boolean lotteryEnd(final String userId, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lotteryEnd(userId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lotteryEnd");
                }

                return 3;
            }
        });
    }

    /**
     * Wraps the no-arg native lotteryCancel.
     */
    @Override
    public boolean lotteryCancel(final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = lotteryCancel();
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "lotteryCancel");
                }

                return 3;
            }
        });
    }

    /**
     * enablePublic fills the native's enable parameter.
     */
    @Override
    public boolean chatEnable(final long userId, final boolean enablePublic,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = chatEnable(userId, enablePublic);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "chatEnable");
                }

                return 3;
            }
        });
    }

    /**
     * receiverRt fills the native's rt parameter.
     */
    @Override
    public boolean chatWithPanelist(final String content,
            final String receiverRt, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = chatWithPanelist(content, receiverRt);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "chatWithPanelist");
                }

                return 3;
            }
        });
    }

    /**
     * RT fills the native's rt parameter, and content is passed unchanged.
     */
    @Override
    public boolean chatWithPublic(final String content, final String RT,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = chatWithPublic(content, RT);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "chatWithPublic");
                }

                return 3;
            }
        });
    }

    /**
     * receiverId fills the native's receiver parameter, after content and rt.
     */
    @Override
    public boolean chatWithPersion(final String content, final String rt,
            final long receiverId, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = chatWithPersion(content, rt, receiverId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "chatWithPersion");
                }

                return 3;
            }
        });
    }

    /**
     * id goes to docTranslateBegin, and the result is reported under that tag.
     */
    @Override
    public boolean docTranslateBegin(final int id, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docTranslateBegin(id);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docTranslateBegin");
                }
                return 3;
            }
        });
    }

    /**
     * All ten values are captured at call time and passed in the same order. timeStamps is
     * captured as the array reference, not a copy.
     */
    @Override
    public boolean docTranslataData(final int docId, final int pageId,
            final int x, final int y, final int alpha, final String color, final String font, final String style, final String RT,
            final byte[] timeStamps, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docTranslataData(docId, pageId, x, y, alpha, color, font, style, RT,
                        timeStamps);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docTranslataData");
                }
                return 3;
            }
        });
    }

    /**
     * docId and bOK go to docTranslateEnd in that order.
     */
    @Override
    public boolean docTranslateEnd(final int docId, final boolean bOK,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docTranslateEnd(docId, bOK);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docTranslateEnd");
                }
                return 3;
            }
        });
    }

    /**
     * Takes an AbsTaskRet rather than an OnTaskRet. animate fills the native's pageId.
     */
    @Override
    public boolean docOpen(final String localPath, final int animate,
            final AbsTaskRet taskRet) {
        return addTask(new IGSTask() {

            @Override
            public int doTask() {
                PduDoc doc = docOpen(localPath, animate);
                if (taskRet != null) {
                    // -1 marks "no document" in the int slot. For example, a PduDoc with id 7 is
                    // reported as (true, 7, "docOpen") and a null return as (false, -1,
                    // "docOpen").
                    int docId = -1;
                    if (doc != null) {
                        // getId's value is cast to int before being reported in the int slot.
                        docId = (int) doc.getId();
                    }
                    taskRet.onTaskRet(doc != null, docId, "docOpen");
                }

                return 3;
            }
        });
    }

    /**
     * url goes to docRemoteOpen, and only the boolean is reported.
     */
    @Override
    public boolean docRemoteOpen(final String url, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docRemoteOpen(url);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docRemoteOpen");
                }
                return 3;
            }
        });
    }

    /**
     * bSwitch2New fills the native's bSwith2New parameter.
     */
    @Override
    public boolean docNewWhiteboard(final String title,
            final boolean bSwitch2New, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docNewWhiteboard(title, bSwitch2New);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docNewWhiteboard");
                }
                return 3;
            }
        });
    }

    /**
     * bSwitch fills the native's bSwich parameter, alongside id.
     */
    @Override
    public boolean docClose(final int id, final boolean bSwitch,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {

            @Override
            public int doTask() {
                boolean bRet = docClose(id, bSwitch);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docClose");
                }
                return 3;
            }
        });
    }

    /**
     * id, page and bWait go to docGotoPage unchanged.
     */
    @Override
    public boolean docGotoPage(final int id, final int page,
            final boolean bWait, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docGotoPage(id, page, bWait);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docGotoPage");
                }
                return 3;
            }
        });
    }

    /**
     * id, page, step and bWait go to docGotoAnimation in that order.
     */
    @Override
    public boolean docGotoAnimation(final int id, final int page, final int step,
            final boolean bWait, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docGotoAnimation(id, page, step, bWait);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docGotoAnimation");
                }
                return 3;
            }
        });
    }

    /**
     * docId goes to docSaveToServer, and the result is reported under that tag.
     */
    @Override
    public boolean docSaveToServer(final int docId, final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docSaveToServer(docId);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docSaveToServer");
                }
                return 3;
            }
        });
    }

    /**
     * page fills the native's parameter named animation, and the annotation object is passed by
     * reference.
     */
    @Override
    public boolean docAddAnnotation(final int id, final int page,
            final AbsAnno annotation, final OnTaskRet taskRet) {

        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docAddAnnotation(id, page, annotation);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docAddAnnotation");
                }
                return 3;
            }
        });
    }

    /**
     * page fills the native's animation parameter.
     */
    @Override
    public boolean docRemoveAllAnnotation(final int id, final int page,
            final OnTaskRet taskRet) {
        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docRemoveAllAnnotation(id, page);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docRemoveAllAnnotation");
                }
                return 3;
            }
        });
    }

    /**
     * As in docAddAnnotation, page fills animation, and the annotation reference goes through
     * unchanged.
     */
    @Override
    public boolean docRemoveAnnotation(final int id, final int page,
            final AbsAnno annotation, final OnTaskRet taskRet) {

        return addTask(new IGSTask() {
            @Override
            public int doTask() {
                boolean bRet = docRemoveAnnotation(id, page, annotation);
                if (taskRet != null) {
                    taskRet.onTaskRet(bRet, 0, "docRemoveAnnotation");
                }
                return 3;
            }
        });
    }

}
