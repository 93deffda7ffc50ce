/*
 * Runs a live class through the Gensee RtSdk. initContent reads the course and resource from the
 * intent extras, and loadLiveDetail fetches the live detail and takes the host, room id and
 * password from its live URL. joinRoom then starts RtComp, whose onInited key feeds
 * rtSdk.initWithParam; onInit registers the video, audio and chat callbacks and joins, and
 * onRoomJoin reports the result. userInfo is non-null only after a successful room join, and
 * exitLive uses it to choose between leaving and releasing. Public chat goes into the ChatManager
 * singleton followed by handler message 0, and message 100 is scheduled 4000 ms after the control
 * bars are shown.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.nd.android.lesson.R;
import com.nd.android.lesson.chat.ChatInitializer;
import com.nd.android.lesson.chat.ChatManager;
import com.nd.android.lesson.chat.ChatMessage;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.request.LiveCourseDetailTask;
import com.nd.android.lesson.view.adapter.ChatAdapter;
import com.nd.android.lesson.view.adapter.ExpressionAdapter;
import com.nd.android.lesson.view.adapter.ExpressionAdapter.ExpressionSelectListener;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.android.lesson.view.widget.CustomGsDocView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.util.display.DisplayUtil;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.ServerTimeManager;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.util.NetworkUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.BaseApplication;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class LiveVideoActivity extends AssistActivity implements View.OnClickListener, IAudioCallBack, IChatCallBack, IRoomCallBack, IVideoCallBack, RtComp.Callback, OnTaskRet, ExpressionSelectListener {

    /**
     * 是否需要更新学习进度
     */
    boolean needUpdateProgress;

    /**
     * Set only by onRoomJoin with code 0 and cleared by resetSession. exitLive checks it to pick
     * leave or release, and onVideoCameraOpened reads its id.
     */
    private UserInfo userInfo;

    /**
     * Built in joinRoom from domain and roomId and appended to every MobclickAgent error report,
     * so each report names the room it came from.
     */
    String reportTag;

    PlatformCourseInfo courseInfo;

    /**
     * Source of resourceId, the header title and the LessonResource stored in its extra data under
     * LessonResource.TAG.
     */
    PlatformResource platformResource;

    private LessonResource lessonResource;

    private String resourceId;

    private String resourceTitle;

    /**
     * Passed unchanged into InitParam by joinRoom.
     */
    private ServiceType serviceType = ServiceType.ST_TRAINING;

    /**
     * 直播RTSDK
     */
    RtSdk rtSdk;

    /**
     * 初始化SDK返回的key
     */
    String sdkInitKey;

    /**
     * Filled from the live URL in loadLiveDetail: domain is the URL host, roomId the "roomid"
     * query value and roomPwd the "vcode" query value.
     */
    String domain;

    String roomId;

    String roomPwd;

    /**
     * Comes from the cached PersonalInfo when it holds a non-empty nickname, otherwise from the
     * live detail. It is used both as the SDK nickname and as the sender of chat messages kept
     * locally.
     */
    String nickName;

    // 全屏按钮
    private ImageView fullScreenButton;
    // 聊天列表
    ListView chatList;
    // 聊天表情布局
    private LinearLayout chatLayout;
    // 发送聊天按钮
    TextView sendButton;
    // 聊天文本框
    ChatEditText chatEditText;
    // 表情按钮
    private ImageView expressionButton;
    // 菜单按钮
    private ImageView menuButton;
    private PersonalInfo personalInfo;
    private String personalInfoCacheKey;
    /**
     * Created by initPersonalInfoCache and read with personalInfoCacheKey, which is unique per
     * logged-in user id.
     */
    private ObjectCache<String, PersonalInfo> personalInfoCache;
    // 播放器、幻灯片层、标题栏、底部控制栏布局
    private RelativeLayout videoContainer;

    RelativeLayout titleBar;

    RelativeLayout bottomBar;
    // 文档控件
    CustomGsDocView docView;
    // 表情面板
    private GridView expressionGrid;

    private ExpressionAdapter expressionAdapter;

    private View shadowView;

    private ImageView backButton;

    private TextView headerTitle;

    // 网络连接异常界面
    private RelativeLayout networkFailLayout;

    TextView videoConnectFailView;

    private TextView loadFailText;

    private TextView retryText;

    private ImageView networkFailIcon;

    ImageView noChatDataView;

    ProgressBar loadingBar;

    // 是否允许聊天
    private boolean chatEnabled = true;
    // 当前显示视频的用户ID
    private long activeUserId = 0;

    /**
     * Bound to chatList in bindViews.
     */
    ChatAdapter chatAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_video;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without extras there is nothing to play, so the activity closes before any view or SDK
        // work.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        courseInfo = (PlatformCourseInfo) bundle.getSerializable("PLATFORM_COURSE");
        platformResource = (PlatformResource) bundle.getSerializable("PLATFORM_RESOURCE");
        // platformResource is dereferenced here without a check, so the PLATFORM_RESOURCE extra is
        // required.
        lessonResource = (LessonResource) platformResource.getExData().get(LessonResource.TAG);
        resourceId = platformResource.getResourceId();
        resourceTitle = platformResource.getTitle();
        // rtSdk must exist before bindListeners, which sets its document callback.
        rtSdk = new RtSdk();
        bindViews();
        bindListeners();

        loadLiveDetail();
    }

    /**
     * Receives message 0 after chat and SDK task events, and message 100 4000 ms after the control
     * bars are shown.
     */
    public Handler handler = new LiveVideoHandler(this);

    /**
     * 根据状态切换加载、失败和无数据页面
     *
     */
    private void showState(int state) {
        // The loading bar is hidden first and shown again only for state 3. An unknown state just
        // hides it and changes nothing else.
        loadingBar.setVisibility(View.GONE);
        // State 0 is no network, 1 is a failed request, 2 shows the empty-chat image only, and 3
        // shows that image with the loading bar.
        if (0 == state) {
            noChatDataView.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            networkFailIcon.setImageResource(R.drawable.icon_network_connet_fail);
            loadFailText.setText(getString(R.string.no_network));
            retryText.setText(getString(R.string.click_screen_agin));
        } else if (1 == state) {
            noChatDataView.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            networkFailIcon.setImageResource(R.drawable.icon_load_fail);
            loadFailText.setText(getString(R.string.data_load_fail));
            retryText.setText(getString(R.string.click_screen_agin));
        } else if (2 == state) {
            networkFailLayout.setVisibility(View.GONE);
            noChatDataView.setVisibility(View.VISIBLE);
        } else if (3 == state) {
            networkFailLayout.setVisibility(View.GONE);
            noChatDataView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void loadLiveDetail() {
        // Without a network no request is made and the retry layout appears. Tapping it calls this
        // method again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.network_connet_fail));
            showState(0);
            return;
        }
        showState(3);
        // The cache is rebuilt on every call, so a retry reads the latest cached nickname.
        initPersonalInfoCache();
        personalInfo = personalInfoCache.get(personalInfoCacheKey);
        // needAdd stays true unless the cache already holds a non-empty nickname. The flag is
        // handed to LiveCourseDetailTask.
        boolean needAdd = true;
        if (personalInfo != null && !TextUtils.isEmpty(personalInfo.getNickName())) {
            nickName = personalInfo.getNickName();
            needAdd = false;
        }
        addTask(new LiveCourseDetailTask(resourceId, needAdd), new RequestCallback<LiveCourseDetail>() {
            @Override
            public void onSuccess(LiveCourseDetail detail) {
                // A null detail, or a detail with an empty live URL, leaves the loading state on
                // screen and never joins.
                if (detail != null) {
                    // 直播未开始时弹出提示信息
                    boolean liveStarted = ServerTimeManager.getInstance().getServerTime() - DateUtil.parseTimeMillis(detail.getBeginTime()) > 0L;
                    if (!liveStarted) {
                        DialogUtils.show(getSupportFragmentManager(), new LiveNoticeDialogProvider(LiveVideoActivity.this, detail), "");
                    }

                    // 直播时从播放地址解析出来
                    String liveUrl = detail.getLiveUrl();
                    if (!TextUtils.isEmpty(liveUrl)) {
                        Uri uri = Uri.parse(liveUrl);
                        domain = uri.getHost();
                        roomId = uri.getQueryParameter("roomid");
                        roomPwd = uri.getQueryParameter("vcode");
                        // A nickname already taken from the cache wins over the one in the detail.
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = detail.getNickName();
                        }
                        joinRoom();
                    }
                }
            }

            // Any request failure shows the error text and the load-failure layout, whose click
            // retries.
            @Override
            public void onFail(RequestCallback.RequestError error) {
                showToast(error.getMessage());
                showState(1);
            }
        });
    }

    private void bindViews() {
        menuButton = (ImageView) findViewById(R.id.iv_video_menu);
        docView = (CustomGsDocView) findViewById(R.id.docView);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_live_video);
        titleBar = (RelativeLayout) findViewById(R.id.rl_live_video_title_bar);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_live_video_bottom_bar);
        fullScreenButton = (ImageView) findViewById(R.id.iv_full_screen);
        chatList = (ListView) findViewById(R.id.lv_chat);
        chatLayout = (LinearLayout) findViewById(R.id.ll_chat_layout);
        sendButton = (TextView) findViewById(R.id.tv_send);
        chatEditText = (ChatEditText) findViewById(R.id.et_chat_text);
        expressionButton = (ImageView) findViewById(R.id.iv_send_expression);
        expressionGrid = (GridView) findViewById(R.id.chat_grid_view);
        shadowView = findViewById(R.id.view_shadow);
        backButton = (ImageView) findViewById(R.id.btn_back);
        headerTitle = (TextView) findViewById(R.id.tv_header_title);
        loadingBar = (ProgressBar) findViewById(R.id.iv_loading);
        noChatDataView = (ImageView) findViewById(R.id.iv_no_chat_data);

        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        videoConnectFailView = (TextView) findViewById(R.id.tv_video_connect_fail);
        loadFailText = (TextView) findViewById(R.id.tv_load_fail);
        retryText = (TextView) findViewById(R.id.tv_load_fail_retry);
        networkFailIcon = (ImageView) findViewById(R.id.iv_network_connet_fail);

        // In portrait the video height is 9/16 of
        // the first value from DisplayUtil.getScreenSize, with integer division: 1080 gives 607. In
        // landscape the video fills the screen and the chat, shadow and bottom bar are hidden.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
            // The same 9/16 height rule is applied again in onResume and onConfigurationChanged,
            // so all three places must be changed together.
            lp.height = DisplayUtil.getScreenSize(this)[0] * 9 / 16;
            videoContainer.setLayoutParams(lp);
        } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(lp);
            chatLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }

        // Called once here, before the SDK is initialised or any document callback arrives.
        docView.showFillView();

        chatAdapter = new ChatAdapter(this);
        chatList.setAdapter(chatAdapter);

        loadingBar.setVisibility(View.VISIBLE);
        // Message 100 goes out 4000 ms after the views are bound. toggleControls and
        // onConfigurationChanged cancel or reschedule it.
        handler.sendEmptyMessageDelayed(100, 4000L);
        loadFailText.setTextColor(getResources().getColor(R.color.gray_38));
        retryText.setTextColor(getResources().getColor(R.color.gray_16));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the portrait height on each resume, so a size that changed while paused is
        // corrected.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
            lp.height = DisplayUtil.getScreenSize(this)[0] * 9 / 16;
            videoContainer.setLayoutParams(lp);
        }
        if (rtSdk != null) {
            // The speaker is opened on resume and closed in onPause, so audio only plays while the
            // activity is in the foreground.
            rtSdk.audioOpenSpeaker(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rtSdk != null) {
            rtSdk.audioCloseSpeaker(null);
        }
    }

    private void bindListeners() {

        // Needs rtSdk from initContent and the views from bindViews, so it must run after both.
        rtSdk.setDocCallback(new LiveDocCallback(this));

        docView.setOnDocViewClickedListener(new LiveDocViewListener(this));

        chatEditText.addTextChangedListener(new ChatInputWatcher(this));

        fullScreenButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        chatEditText.setOnClickListener(this);
        shadowView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
    }

    /**
     * 用直播地址中解析出的参数初始化SDK并加入房间
     */
    final void joinRoom() {
        // Runs on every join, including the one after a retry from the failure layout.
        ChatInitializer.init(this);
        reportTag = "domain=" + domain + "_roomId=" + roomId;
        headerTitle.setText(resourceTitle);
        RtComp rtComp = new RtComp(this, this);
        InitParam initParam = new InitParam();
        initParam.setDomain(domain);
        initParam.setNumber(roomId);
        // The platform user id is offset by 1000000000 before it is given to the SDK. For example,
        // user 42 joins as 1000000042.
        initParam.setUserId(1000000000L + AssistModule.INSTANCE.getUserState().getUserId());
        initParam.setNickName(nickName);
        initParam.setJoinPwd(roomPwd);
        initParam.setServiceType(serviceType);
        // The result arrives asynchronously in onInited on success or in onErr on failure.
        rtComp.initWithGensee(initParam);
    }

    @Override
    public void onInited(String key) {
        // 异步返回初始化SDK的key
        sdkInitKey = key;
        // The first argument is an empty string and the key from RtComp is the second. The result
        // comes back through onInit.
        rtSdk.initWithParam("", key, this);
    }

    @Override
    public void onErr(int errCode) {
        String strError = "";

        // 根据服务器错误码设置错误提示
        switch (errCode) {
            case RtComp.ERR_PARAM:
                strError = getResources().getString(R.string.error_param);
                break;

            case RtComp.ERR_SERVICE:
                strError = getResources().getString(R.string.error_service);
                break;

            case RtComp.ERR_UN_NET:
                strError = getResources().getString(R.string.error_un_net);
                break;

            case RtComp.ERR_TIME_OUT:
                strError = getResources().getString(R.string.error_time_out);
                break;

            case RtComp.ERR_DOMAIN:
                strError = getResources().getString(R.string.error_domain);
                break;

            // Codes 0 and 4 are matched as raw numbers next to the RtComp constants and map to the
            // room-not-found and token messages.
            case 0:
                strError = getResources().getString(R.string.error_number_un_exist);
                break;

            case 4:
                strError = getResources().getString(R.string.error_token);
                break;

            default:
                // Unknown codes are formatted with the number inside the error_code text. The text is
                // only reported with reportTag. The user sees the no-video state, posted through
                // runOnUiThread.
                strError = String.format(getResources().getString(R.string.error_code), errCode);
        }

        // 根据初始化错误码处理错误
        runOnUiThread(new LiveNoVideoRunnable(this));

        // 把初始化SDK传递的参数记录，报错到友盟
        MobclickAgent.reportError(BaseApplication.getContext(), "rtSdkError：onErr:" + strError + "_" + reportTag);
    }

    @Override
    public void onInit(boolean ok) {
        // When ok is false nothing is done here, so the screen keeps whatever state it was in.
        if (ok) {
            // The document view and callbacks are registered before join so the first room events
            // already reach this activity.
            rtSdk.setGSDocViewGx(docView);
            // 视频设置
            rtSdk.setVideoCallBack(this);
            // 音频
            rtSdk.setAudioCallback(this);
            // 聊天
            rtSdk.setChatCallback(this);
            // join room
            rtSdk.join(new LiveJoinResultListener(this));
        }
    }

    @Override
    public void onJoin(boolean success) {
        // A failed join releases the SDK with LiveInitRetryListener. A successful one waits for
        // onRoomJoin.
        if (!success) {
            release(new LiveInitRetryListener(this));
        }
    }

    // 加入房间的回调
    @Override
    public void onRoomJoin(int errCode, UserInfo userInfo) {
        String strError = "";

        switch (errCode) {
            case 0:
                // Only success stores userInfo. That is what lets exitLive later call leaveRoom
                // instead of releasing the SDK.
                this.userInfo = userInfo;
                strError = getResources().getString(R.string.jr_ok);
                break;

            case 2:
                strError = getResources().getString(R.string.jr_error_locked);
                break;

            case 3:
                strError = getResources().getString(R.string.jr_error_host);
                break;

            case 4:
                strError = getResources().getString(R.string.jr_error_license);
                break;

            case 5:
                strError = getResources().getString(R.string.jr_error_codec);
                break;

            case -1:
                strError = getResources().getString(R.string.jr_error_get_param);
                break;
        }

        // Every non-zero code shows a toast, is reported and resets the session. A code outside
        // the listed cases leaves strError as the empty string.
        if (errCode != 0) {
            // 加入房间失败后的处理，根据错误码弹出不同的提示信息
            showToast(strError);
            MobclickAgent.reportError(BaseApplication.getContext(), "rtSdkError：onRoomJoin:" + strError + "_" + reportTag);
            resetSession();
        }
    }

    @Override
    public void onRoomLeave(int reason) {
        // Clearing the key marks the SDK as uninitialised. Reasons 1 to 3 show a toast, and every
        // reason, known or not, ends in resetSession.
        sdkInitKey = null;
        switch (reason) {
            case 1:
                showToast("被踢出直播（课堂）");
                break;

            case 2:
                showToast("超时，直播(课堂已过期)");
                break;

            case 3:
                showToast("直播（课堂）已经关闭");
                break;

            default:
                break;
        }
        resetSession();
    }

    @Override
    public void onRoomReconnecting() {
    }

    @Override
    public void onRoomLock(boolean arg0) {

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
    public void onAudioJoinConfirm(boolean arg0) {

    }

    @Override
    public void onAudioMicAvailable(boolean arg0) {

    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public Context onGetContext() {
        return this;
    }

    @Override
    public void onAudioLevel(int arg0, long arg1) {
    }

    @Override
    public ServiceType getServiceType() {
        return null;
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
    public void onChatMode(int arg0) {

    }

    @Override
    public void onFreeMode(boolean arg0) {

    }

    @Override
    public void onRoomSubject(String arg0) {

    }

    @Override
    public String onSettingAppPlatform() {
        return null;
    }

    @Override
    public void onLottery(byte arg0, String arg1) {
    }

    @Override
    public void onVideoJoinConfirm(boolean arg0) {
    }

    @Override
    public void onVideoCameraAvailiable(boolean arg0) {
    }

    @Override
    public void onVideoCameraOpened() {
        // Activates the video of the user stored by onRoomJoin.
        rtSdk.videoActive(userInfo.getId(), true, null);
    }

    @Override
    public void onVideoCameraClosed() {
    }

    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo != null) {
            long userId = userInfo.getId();
            // 只显示固定用户ID的视频
            if (UserInfo.LOD_USER_ID == userId) {
                // Only this one fixed user id is ever displayed on join, and onVideoLeave
                // undisplays only the same id.
                rtSdk.displayVideo(userId, null);
            }
        }
    }

    @Override
    public void onVideoLeave(long userId) {
        // Mirrors onVideoJoin: only the fixed LOD user id is removed from display.
        if (UserInfo.LOD_USER_ID == userId) {
            rtSdk.unDisplayVideo(userId, null);
        }
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean actived) {
        if (userInfo != null) {
            long userId = userInfo.getId();
            // Activation swaps the displayed user. If user 5 is active and user 7 activates, 5 is
            // undisplayed and then 7 is displayed. Any deactivation resets the tracked id to 0 and
            // undisplays that user.
            if (actived) {
                if (this.activeUserId != 0) {
                    rtSdk.unDisplayVideo(activeUserId, null);
                }
                this.activeUserId = userId;
                rtSdk.displayVideo(userId, null);
            } else {
                this.activeUserId = 0;
                rtSdk.unDisplayVideo(userId, null);
            }
        }
    }

    @Override
    public void onVideoDisplay(UserInfo arg0) {
    }

    @Override
    public void onVideoUndisplay(long arg0) {
    }

    @Override
    public void onVideoDataRender(long arg0, int arg1, int arg2, int arg3, float arg4, byte[] arg5) {
    }

    @Override
    public void onChatJoinConfirm(boolean arg0) {
    }

    @Override
    public void onChatWithPersion(UserInfo arg0, String arg1, String arg2) {
    }

    @Override
    protected void onDestroy() {
        // ChatManager is a shared singleton, so it is cleared here to keep messages from this room
        // out of the next one.
        super.onDestroy();
        // 清理聊天数据
        ChatManager.getInstance().clear();

        // 更新学习进度
        if (needUpdateProgress && lessonResource != null) {
            // courseId and mainId are parsed with Long.valueOf, so they must be decimal strings.
            // Any other value throws NumberFormatException during destroy.
            StudyProgressHelper.INSTANCE.updateStudyProgress(Long.valueOf(courseInfo.getCourseId()),
                    lessonResource.getResourceType(), Long.valueOf(lessonResource.getMainId()),
                    lessonResource.getTitle(), 0L, 1, lessonResource.getResourceId());
        }
    }

    @Override
    public void onChatWithPublic(UserInfo sender, String text, String rich) {
        // Builds a ChatMessage from a public message. The teacher flag is the inverse of
        // isStudentRole, and the time is the local clock when the message arrives.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setContent(text);
        chatMessage.setRichText(rich);
        chatMessage.setSender(sender.getName());
        // 学生角色填充false
        if (sender.isStudentRole()) {
            chatMessage.setTeacher(false);
        } else {
            chatMessage.setTeacher(true);
        }
        chatMessage.setTime(Calendar.getInstance().getTimeInMillis());
        ChatManager.getInstance().addMessage(chatMessage);
        // Message 0 is the same signal sent after a locally kept message and after every SDK task
        // result.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onChatToPersion(long arg0, String arg1, String arg2) {
    }

    @Override
    public void onChatEnable(boolean enable) {
        // When false, onClick keeps sent text in the local list and does not pass it to the SDK.
        chatEnabled = enable;
    }

    private void release(OnTaskRet callback) {
        // The SDK reports completion of the release through callback.onTaskRet.
        rtSdk.release(callback);
    }

    private void resetSession() {
        // userInfo is cleared before the release, so a later exitLive takes the not-joined branch.
        userInfo = null;
        release(new SessionResetCallback(this));
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back only rotates to portrait. Leaving the live is only possible from
        // portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            exitLive();
        }
    }

    private void leaveRoom() {
        // leave
        rtSdk.leave(false, null);
    }

    void showToast(String msg) {
        // Goes through runOnUiThread so SDK callbacks can call it from any thread.
        runOnUiThread(new ShowToastRunnable(this, msg));
    }

    /**
     * 配置变化时重新定义视频高宽
     *
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Back in portrait the chat is shown again. If either bar was visible, both are shown and
        // the 4000 ms message 100 is restarted. The shadow view is not restored.
        if (Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
            lp.height = DisplayUtil.getScreenSize(this)[0] * 9 / 16;
            videoContainer.setLayoutParams(lp);
            chatLayout.setVisibility(View.VISIBLE);
            if (bottomBar.getVisibility() == View.VISIBLE || titleBar.getVisibility() == View.VISIBLE) {
                handler.removeMessages(100);
                titleBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(100, 4000L);
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
            // Landscape hides the chat, shadow and bottom bar, and restarts message 100 only when
            // the title bar is still visible.
            ViewGroup.LayoutParams lp = videoContainer.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(lp);
            chatLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            if (titleBar.getVisibility() == View.VISIBLE) {
                handler.removeMessages(100);
                handler.sendEmptyMessageDelayed(100, 4000L);
            }
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // 全屏/退出全屏
        if (R.id.iv_full_screen == id) {
            // Only requests a new orientation. The layout changes happen in
            // onConfigurationChanged.
            if (Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return;
        }
        // 发送
        if (R.id.tv_send == id) {
            // The emptiness check uses the plain text, while the sent content comes from
            // getChatText and getRichText.
            if (TextUtils.isEmpty(chatEditText.getText().toString().trim())) {
                showToast(getResources().getString(R.string.chat_null_tip));
                return;
            }
            String chatText = chatEditText.getChatText().trim();
            String richText = chatEditText.getRichText();
            // While chat is disabled the message is added only to the local list, with the own
            // nickname as a non-teacher sender. Otherwise it goes to the SDK with this activity as
            // the OnTaskRet, whose result posts message 0.
            if (!chatEnabled) {
                ChatMessage chatMessage = new ChatMessage();
                chatMessage.setContent(chatText);
                chatMessage.setRichText(richText);
                chatMessage.setSender(nickName);
                chatMessage.setTeacher(false);
                chatMessage.setTime(Calendar.getInstance().getTimeInMillis());
                ChatManager.getInstance().addMessage(chatMessage);
                handler.sendEmptyMessage(0);
            } else {
                rtSdk.chatWithPublic(chatText, richText, this);
            }
            chatEditText.setText("");
            hideKeyboard();
            return;
        }
        // 弹出表情
        if (R.id.iv_send_expression == id) {
            // 点击弹出或隐藏表情布局
            toggleExpressionPanel();
            return;
        }

        // 隐藏表情
        if (R.id.et_chat_text == id) {
            // Tapping the input hides the emoji grid but keeps the shadow, so a tap on the shadow
            // closes the keyboard.
            chatEditText.setCursorVisible(true);
            expressionGrid.setVisibility(View.GONE);
            expressionButton.setImageResource(R.drawable.send_expression_bg);
            shadowView.setVisibility(View.VISIBLE);
            return;
        }

        if (R.id.view_shadow == id) {
            hideKeyboard();
            return;
        }

        // Mirrors onBackPressed: leave in portrait, rotate back in landscape.
        if (R.id.btn_back == id) {
            if (Configuration.ORIENTATION_PORTRAIT == this.getResources().getConfiguration().orientation) {
                exitLive();
            } else if (Configuration.ORIENTATION_LANDSCAPE == this.getResources().getConfiguration().orientation) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return;
        }

        if (R.id.iv_video_menu == id) {
            DialogUtils.show(getSupportFragmentManager(), new ResourceMenuDialogProvider(this), "ResourceMenuDialogFragment");
            return;
        }

        if (R.id.rl_live_video == id) {
            toggleControls();
            return;
        }

        // Both failure layouts retry the whole flow from loadLiveDetail.
        if (R.id.rl_network_connet_fail == id || R.id.rl_load_fail == id) {
            loadLiveDetail();
            return;
        }
    }

    private void hideKeyboard() {
        // 隐藏键盘和表情面板
        chatEditText.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token, so a view must hold focus when this runs.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        expressionButton.setImageResource(R.drawable.send_expression_bg);
        expressionGrid.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
    }

    @ReceiveEvents(name = "CLOSE_LIVE_VIDEO")
    private void exitLive() {
        // Not joined: the SDK is released. Joined: the room is left. Both then call the superclass
        // onBackPressed, which skips this class's orientation check.
        if (userInfo == null) {
            resetSession();
            super.onBackPressed();
        } else {
            leaveRoom();
            super.onBackPressed();
        }
    }

    /**
     * 点击弹出或隐藏表情布局
     *
     */
    private void toggleExpressionPanel() {
        shadowView.setVisibility(View.VISIBLE);
        // If the grid is INVISIBLE, neither branch runs and only the shadow is shown.
        if (View.GONE == expressionGrid.getVisibility()) {
            expressionGrid.setVisibility(View.VISIBLE);
            expressionButton.setImageResource(R.drawable.keboard_bg);
            // 显示表情时隐藏键盘
            if (getWindow().getDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // The adapter is created on the first open and reused later. Each later open only
            // notifies it.
            if (expressionAdapter == null) {
                expressionAdapter = new ExpressionAdapter(expressionGrid.getContext(), this);
                expressionGrid.setAdapter(expressionAdapter);
            }
            expressionAdapter.notifyDataSetChanged();
        } else if (expressionGrid.getVisibility() == View.VISIBLE) {
            expressionGrid.setVisibility(View.GONE);
            expressionButton.setImageResource(R.drawable.send_expression_bg);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // 输入法软键盘自动弹出
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onTaskRet(boolean arg0, int arg1, String arg2) {
        // Ignores the success flag, code and message. Every task result posts message 0.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onEmojiSelected(String key, Drawable emoji) {
        // Inserts the emoji by its key at index 0. The drawable argument is not used.
        chatEditText.insertAvatar(key, 0);
    }

    final void toggleControls() {
        // Showing the bars schedules message 100 after 4000 ms. Hiding them cancels any pending
        // message 100 so it cannot fire once they are gone.
        if (View.GONE == titleBar.getVisibility()) {
            titleBar.setVisibility(View.VISIBLE);

            // The bottom bar appears only in portrait. In landscape only the title
            // bar is shown.
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                bottomBar.setVisibility(View.VISIBLE);
            } else {
                bottomBar.setVisibility(View.GONE);
            }
            handler.sendEmptyMessageDelayed(100, 4000L);
        } else {
            handler.removeMessages(100);
            titleBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    private void initPersonalInfoCache() {
        // The key carries the user id, so users on one device do not share cached info. For
        // example, user 42 reads PERSONAL_INFO_CACHE_42.
        personalInfoCacheKey = "PERSONAL_INFO_CACHE_" + AssistModule.INSTANCE.getUserState().getUserId();
        personalInfoCache = new ObjectCache<>(BaseApplication.getContext(), "PERSONAL_INFO_CACHE", PersonalInfo.class);
    }

}
