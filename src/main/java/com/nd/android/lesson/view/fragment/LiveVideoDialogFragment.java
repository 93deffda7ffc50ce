/*
 * Runs a live classroom inside a full-screen dialog: it joins a remote room, shows the shared
 * document and one video at a time, and carries a public chat with an emoji panel. Setup runs
 * afterCreate, then initData, which finds the views, binds listeners and calls joinRoom. The room
 * SDK then drives a callback chain: onInited passes the token to RtSdk.initWithParam, onInit
 * registers the doc view and callbacks and joins, and onRoomJoin stores the user info. A failure
 * at any stage shows a toast, reports to analytics and releases the SDK. Incoming chat is stored
 * in the ChatManager singleton and signalled by an empty message to handler, while layout switches
 * between portrait (16:9 video plus chat) and landscape (video fills the screen, chat and bottom
 * bar hidden).
 */
package com.nd.android.lesson.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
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
import com.nd.android.lesson.config.Endpoints;
import com.nd.android.lesson.view.adapter.ChatAdapter;
import com.nd.android.lesson.view.adapter.ExpressionAdapter;
import com.nd.android.lesson.view.adapter.ExpressionAdapter.ExpressionSelectListener;
import com.nd.android.lesson.view.widget.CustomGsDocView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.DisplayUtil;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.frame.base.FrameAppContext;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * The fragment is its own listener for audio, chat, room, video, RtComp init, task results and
 * emoji picks, so each SDK callback lands on a method here; many of these interface methods have
 * empty bodies.
 */
public class LiveVideoDialogFragment extends AssistDialogFragment implements View.OnClickListener,
        IAudioCallBack, IChatCallBack, IRoomCallBack, IVideoCallBack, RtComp.Callback,
        OnTaskRet, ExpressionSelectListener {

    private ImageView menuButton;
    CustomGsDocView docView;
    private RelativeLayout videoContainer;
    private RelativeLayout titleBar;
    private RelativeLayout bottomBar;
    private ImageView fullScreenButton;
    ListView chatList;
    private LinearLayout chatLayout;
    TextView sendButton;
    ChatEditText chatEdit;
    private ImageView expressionButton;
    private GridView expressionGrid;
    private View shadowView;
    private ImageView backButton;
    private TextView headerTitle;
    ProgressBar loadingProgress;

    ChatAdapter chatAdapter;
    /**
     * Set only when onRoomJoin reports code 0 and cleared in resetRoomState; exitLive treats null
     * as "not joined", and onVideoCameraOpened reads its id.
     */
    private UserInfo roomUserInfo;
    private ExpressionAdapter expressionAdapter;
    /**
     * Created in initData before bindListeners, which registers the doc callback on it.
     */
    RtSdk rtSdk;
    /**
     * Token from RtComp.onInited, handed to RtSdk.initWithParam; set back to null when the room is
     * left.
     */
    String sessionToken;
    private String domain;
    private String roomNumber;
    private String roomPassword;
    private String title;
    /**
     * Copied into the InitParam built in joinRoom.
     */
    private ServiceType serviceType = ServiceType.ST_TRAINING;
    /**
     * Id of the user whose video is shown after activation; 0 means no activated video is
     * displayed.
     */
    private long activeVideoUserId = 0;
    /**
     * Built in joinRoom and appended to every analytics error report so each report names the
     * room.
     */
    String reportInfo;

    /**
     * Receives an empty message with what = 0 after each public chat message and after each SDK
     * task result.
     */
    public Handler handler = new LiveMessageHandler(this);
    /**
     * Flipped at the start of toggleBars; its new value chooses between the hide and show
     * animations.
     */
    private boolean barsHidden = false;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens so the chat input stays
        // visible; STATE_ALWAYS_HIDDEN keeps the keyboard closed when the dialog first appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Sensor orientation lets device rotation change the layout; onDismiss sets the activity
        // back to portrait.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        initData();
    }

    /**
     * Order matters: rtSdk must exist before bindListeners sets its doc callback, and the views
     * must be found before joinRoom writes the header title. Room settings are read from the
     * Endpoints static fields just before joining.
     */
    private void initData() {
        rtSdk = new RtSdk();
        initViews();
        bindListeners();
        domain = Endpoints.liveRoomDomain;
        roomNumber = Endpoints.liveRoomNumber;
        roomPassword = Endpoints.liveRoomPassword;
        joinRoom();
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it sits
        // in onCreate rather than afterCreate.
        setStyle(STYLE_NORMAL, R.style.live_video_full_screen);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_video;
    }

    private void initViews() {
        menuButton = (ImageView) getView().findViewById(R.id.iv_video_menu);
        docView = (CustomGsDocView) getView().findViewById(R.id.docView);
        videoContainer = (RelativeLayout) getView().findViewById(R.id.rl_live_video);
        titleBar = (RelativeLayout) getView().findViewById(R.id.rl_live_video_title_bar);
        bottomBar = (RelativeLayout) getView().findViewById(R.id.rl_live_video_bottom_bar);
        fullScreenButton = (ImageView) getView().findViewById(R.id.iv_full_screen);
        chatList = (ListView) getView().findViewById(R.id.lv_chat);
        chatLayout = (LinearLayout) getView().findViewById(R.id.ll_chat_layout);
        sendButton = (TextView) getView().findViewById(R.id.tv_send);
        chatEdit = (ChatEditText) getView().findViewById(R.id.et_chat_text);
        expressionButton = (ImageView) getView().findViewById(R.id.iv_send_expression);
        expressionGrid = (GridView) getView().findViewById(R.id.chat_grid_view);
        shadowView = getView().findViewById(R.id.view_shadow);
        backButton = (ImageView) getView().findViewById(R.id.btn_back);
        headerTitle = (TextView) getView().findViewById(R.id.tv_header_title);
        loadingProgress = (ProgressBar) getView().findViewById(R.id.iv_loading);
        View emptyView = getView().findViewById(R.id.iv_no_chat_data);
        chatList.setEmptyView(emptyView);
        // Portrait sizes the video area to a 16:9 box: a first screen dimension of 1080 gives 1080
        // * 9 / 16 = 607 after integer division.
        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = DisplayUtil.getScreenSize(getActivity())[0] * 9 / 16;
            videoContainer.setLayoutParams(params);
        } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(params);
            chatLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
        docView.showFillView();
        chatAdapter = new ChatAdapter(getActivity());
        chatList.setAdapter(chatAdapter);
        loadingProgress.setVisibility(View.VISIBLE);
    }


    /**
     * Each helper listener receives this fragment; the seven click listeners all route to onClick,
     * which branches on the view id.
     */
    private void bindListeners() {
        rtSdk.setDocCallback(new DocLoadCallback(this));
        docView.setOnDocViewClickedListener(new DocViewListener(this));
        chatEdit.addTextChangedListener(new ChatTextWatcher(this));
        fullScreenButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        chatEdit.setOnClickListener(this);
        shadowView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    /**
     * 进入直播间
     */
    private void joinRoom() {
        ChatInitializer.init(getActivity());
        // With domain D and room N this yields "domain=D_roomId=N".
        reportInfo = "domain=" + domain + "_roomId=" + roomNumber;
        headerTitle.setText(title);

        // Passing this registers the fragment as RtComp.Callback, so the outcome comes back
        // through onInited or onErr.
        RtComp rtComp = new RtComp(getActivity(), this);
        InitParam param = new InitParam();
        param.setDomain(domain);
        param.setNumber(roomNumber);
        // The app user id is offset by 1000000000, so user 42 joins as 1000000042.
        param.setUserId(1000000000L + AssistModule.INSTANCE.getUserState().getUserId());
        param.setNickName(AssistModule.INSTANCE.getUserState().getNickName());
        param.setJoinPwd(roomPassword);
        param.setServiceType(serviceType);

        // Step one of the join chain; success continues in onInited, failure in onErr.
        rtComp.initWithGensee(param);
    }


    @Override
    public void onInited(String token) {
        sessionToken = token;
        rtSdk.initWithParam("", token, this);
    }

    @Override
    public void onErr(int errCode) {
        String errMsg;
        switch (errCode) {
            case 0:
                errMsg = getResources().getString(R.string.error_number_un_exist);
                break;
            case RtComp.ERR_DOMAIN:
                errMsg = getResources().getString(R.string.error_domain);
                break;
            case RtComp.ERR_PARAM:
                errMsg = getResources().getString(R.string.error_param);
                break;
            case RtComp.ERR_SERVICE:
                errMsg = getResources().getString(R.string.error_service);
                break;
            case RtComp.ERR_UN_NET:
                errMsg = getResources().getString(R.string.error_un_net);
                break;
            case RtComp.ERR_TIME_OUT:
                errMsg = getResources().getString(R.string.error_time_out);
                break;
            case 4:
                errMsg = getResources().getString(R.string.error_token);
                break;
            default:
                errMsg = String.format(getResources().getString(R.string.error_code), errCode);
                break;
        }
        // Each init error is shown to the user and also sent to analytics with the room suffix.
        showToast(errMsg);
        MobclickAgent.reportError(FrameAppContext.getContext(), "rtSdkError：onErr:" + errMsg + "_" + reportInfo);
    }

    @Override
    public void onInit(boolean isSuc) {
        if (isSuc) {
            rtSdk.setGSDocViewGx(docView);
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setChatCallback(this);
            rtSdk.join(new LiveJoinCallback(this));
        }
    }

    @Override
    public void onJoin(boolean isSuc) {
        if (!isSuc) {
            release(new LiveInitCallback(this));
        }
    }

    @Override
    public void onRoomJoin(int joinRet, UserInfo userInfo) {
        String tipMsg = "";
        switch (joinRet) {
            case 0:
                roomUserInfo = userInfo;
                tipMsg = getResources().getString(R.string.jr_ok);
                break;
            case -1:
                tipMsg = getResources().getString(R.string.jr_error_get_param);
                break;
            case 5:
                tipMsg = getResources().getString(R.string.jr_error_codec);
                break;
            case 4:
                tipMsg = getResources().getString(R.string.jr_error_license);
                break;
            case 2:
                tipMsg = getResources().getString(R.string.jr_error_locked);
                break;
            case 3:
                tipMsg = getResources().getString(R.string.jr_error_host);
                break;
            default:
                break;
        }
        // Any non-zero result is shown, reported and followed by resetRoomState, which releases
        // the SDK.
        if (joinRet != 0) {
            showToast(tipMsg);
            MobclickAgent.reportError(FrameAppContext.getContext(), "rtSdkError：onRoomJoin:" + tipMsg + "_" + reportInfo);
            resetRoomState();
        }
    }

    @Override
    public void onRoomLeave(int retCode) {
        sessionToken = null;
        switch (retCode) {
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
        resetRoomState();
    }

    @Override
    public void onRoomReconnecting() {
        String eMessage = getResources().getString(R.string.room_reconnect);
        showToast(eMessage);
        MobclickAgent.reportError(FrameAppContext.getContext(), "rtSdkError：onRoomReconnecting:" + eMessage + "_" + reportInfo);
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
    public void onRoomUserLeave(UserInfo attendee) {
        // Guards against a null attendee before reading its name.
        if (attendee != null) {
            showToast(attendee.getName() + ":已离开");
        }
    }

    @Override
    public void onAudioJoinConfirm(boolean isAllow) {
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
        return getActivity();
    }

    @Override
    public void onAudioLevel(int i, long arg1) {
    }

    @Override
    public ServiceType getServiceType() {
        return null;
    }

    @Override
    public void onRoomPublish(State pubState) {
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
    public void onRoomRollcall(int arg1) {
    }

    @Override
    public void onRoomRollcallAck(long arg1) {
    }

    @Override
    public void onRoomHandup(long arg1, String arg2) {
    }

    @Override
    public void onRoomHanddown(long arg1) {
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
    public void onVideoJoinConfirm(boolean isAllow) {
    }

    @Override
    public void onVideoCameraAvailiable(boolean arg0) {
    }

    /**
     * Reads roomUserInfo, so it depends on onRoomJoin having stored it.
     */
    @Override
    public void onVideoCameraOpened() {
        // 开启视频成功，即开启自己的视频
        rtSdk.videoActive(roomUserInfo.getId(), true, null);
    }

    @Override
    public void onVideoCameraClosed() {
    }

    @Override
    public void onVideoJoin(UserInfo userInfo) {
        if (userInfo != null) {
            // 指定 id 的视频加入进来时，开始显示视频
            long id = userInfo.getId();
            // On join, only the LOD_USER_ID video is displayed right away; other users' video
            // appears through onVideoActived.
            if (UserInfo.LOD_USER_ID == id) {
                rtSdk.displayVideo(id, null);
            }
        }
    }

    @Override
    public void onVideoLeave(long leaveUserId) {
        // Mirrors onVideoJoin: only the LOD_USER_ID video is taken off display here.
        if (UserInfo.LOD_USER_ID == leaveUserId) {
            // 指定 id 的视频离开时，关闭显示视频
            rtSdk.unDisplayVideo(leaveUserId, null);
        }
    }

    @Override
    public void onVideoActived(UserInfo userInfo, boolean isActive) {
        if (userInfo != null) {
            long id = userInfo.getId();
            if (isActive) {
                // 有视频被激活时，关闭先前被激活的视频
                if (activeVideoUserId != 0) {
                    rtSdk.unDisplayVideo(activeVideoUserId, null);
                }
                // 同时打开最新被激活的视频
                activeVideoUserId = id;
                rtSdk.displayVideo(id, null);
            } else {
                // 有视频被取消激活时，关闭该视频
                activeVideoUserId = 0;
                rtSdk.unDisplayVideo(id, null);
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
    public void onChatJoinConfirm(boolean isAllow) {
    }

    @Override
    public void onChatWithPersion(UserInfo arg0, String arg1, String arg2) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatManager.getInstance().clear();
    }

    @Override
    public void onChatWithPublic(UserInfo info, String content, String richText) {
        ChatMessage message = new ChatMessage();
        message.setContent(content);
        message.setRichText(richText);
        message.setSender(info.getName());
        if (info.isStudentRole()) {
            message.setTeacher(false);
        } else {
            message.setTeacher(true);
        }
        message.setTime(Calendar.getInstance().getTimeInMillis());
        ChatManager.getInstance().addMessage(message);
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onChatToPersion(long arg0, String arg1, String arg2) {
    }

    @Override
    public void onChatEnable(boolean arg0) {
    }

    /**
     * 释放 sdk
     */
    private void release(OnTaskRet onTaskRet) {
        // The SDK reports the outcome of the release to the given callback.
        rtSdk.release(onTaskRet);
    }

    /**
     * 重置房间状态
     */
    private void resetRoomState() {
        // Clearing the user info first makes exitLive treat the room as not joined; the release
        // result goes to UiThreadCallback.
        roomUserInfo = null;
        release(new UiThreadCallback(this));
    }


    /**
     * 退出课堂
     */
    private void leaveRoom() {
        // Passes false and no result callback; the SDK answers through onRoomLeave.
        rtSdk.leave(false, null);
    }

    void showToast(final String message) {
        // runOnUiThread lets any thread, including SDK callback threads, call this helper.
        getActivity().runOnUiThread(new ToastRunnable(this, message));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = DisplayUtil.getScreenSize(getActivity())[0] * 9 / 16;
            videoContainer.setLayoutParams(params);
            chatLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            ViewGroup.LayoutParams params = videoContainer.getLayoutParams();
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            videoContainer.setLayoutParams(params);
            chatLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_full_screen == id) {
            // Only requests the opposite orientation; the layout itself changes when
            // onConfigurationChanged runs.
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (R.id.tv_send == id) {
            // Emptiness is checked on the trimmed plain text, but what is sent is getChatText plus
            // the rich text. The send result arrives in onTaskRet, and the input is cleared and
            // the keyboard closed right away.
            if (TextUtils.isEmpty(chatEdit.getText().toString().trim())) {
                showToast(getResources().getString(R.string.chat_null_tip));
            } else {
                String chatText = chatEdit.getChatText().trim();
                String richText = chatEdit.getRichText();
                rtSdk.chatWithPublic(chatText, richText, this);
                chatEdit.setText("");
                hideKeyboard();
            }
        } else if (R.id.iv_send_expression == id) {
            toggleExpressionPanel();
        } else if (R.id.et_chat_text == id) {
            // Tapping the input shows the cursor, closes the emoji panel, restores its button icon
            // and shows the shadow so that a tap outside can close the keyboard.
            chatEdit.setCursorVisible(true);
            expressionGrid.setVisibility(View.GONE);
            expressionButton.setImageResource(R.drawable.send_expression_bg);
            shadowView.setVisibility(View.VISIBLE);
        } else if (R.id.view_shadow == id) {
            hideKeyboard();
        } else if (R.id.btn_back == id) {
            // Back leaves the room only in portrait; in landscape it first returns to portrait.
            if (Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation) {
                exitLive();
            } else if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (R.id.iv_video_menu == id) {
        }
    }

    private void hideKeyboard() {
        // Besides hiding the keyboard through the focused view's window token, it closes the emoji
        // panel and the shadow, returning the input area to its idle state.
        chatEdit.setCursorVisible(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        expressionButton.setImageResource(R.drawable.send_expression_bg);
        expressionGrid.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        exitLive();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDismiss(dialog);
    }

    /**
     * 收到关闭直播事件时关闭对话框
     */
    @ReceiveEvents(name = "CLOSE_LIVE_VIDEO")
    private void closeLiveVideo() {
        dismiss();
    }

    private void exitLive() {
        // If the room was never joined, the SDK is released first; leaveRoom is called in both
        // cases.
        if (roomUserInfo == null) {
            resetRoomState();
        }
        leaveRoom();
    }


    /**
     * 切换表情面板
     */
    private void toggleExpressionPanel() {
        // The shadow is shown whether the panel opens or closes, so a tap outside can still close
        // the input area.
        shadowView.setVisibility(View.VISIBLE);
        // Opening swaps the button to the keyboard icon and hides the soft keyboard; the adapter
        // is created once on first open and reused after that.
        if (View.GONE == expressionGrid.getVisibility()) {
            expressionGrid.setVisibility(View.VISIBLE);
            expressionButton.setImageResource(R.drawable.keboard_bg);
            //关闭软键盘
            if (getDialog().getWindow().getDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getDialog().getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (expressionAdapter == null) {
                expressionAdapter = new ExpressionAdapter(expressionGrid.getContext(), this);
                expressionGrid.setAdapter(expressionAdapter);
            }
            expressionAdapter.notifyDataSetChanged();
        } else if (expressionGrid.getVisibility() == View.VISIBLE) {
            // Closing restores the emoji icon and toggles the soft keyboard back on so typing can
            // resume.
            expressionGrid.setVisibility(View.GONE);
            expressionButton.setImageResource(R.drawable.send_expression_bg);
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onTaskRet(boolean isSuc, int retCode, String retInfo) {
        // Every task result, success or failure, posts the same empty message; the arguments are
        // not read.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onEmojiSelected(String key, Drawable drawable) {
        // Inserts the selected emoji key into the input at index 0.
        chatEdit.insertAvatar(key, 0);
    }

    final void toggleBars() {
        // The flag is flipped before the animators are built, so the first call hides the bars.
        barsHidden = !barsHidden;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator titleAlpha;
        ObjectAnimator titleTranslation;
        ObjectAnimator bottomAlpha;
        ObjectAnimator bottomTranslation;
        // Hiding fades both bars from 1 to 0 while the title moves up 50 dp and the bottom bar
        // moves down 50 dp; showing runs the same values in reverse.
        if (barsHidden) {
            titleAlpha = ObjectAnimator.ofFloat(titleBar, "alpha", 1.0f, 0.0f);
            titleTranslation = ObjectAnimator.ofFloat(titleBar, "translationY", 0.0f, -DensityUtil.dpToPx(getActivity(), 50.0f));
            bottomAlpha = ObjectAnimator.ofFloat(bottomBar, "alpha", 1.0f, 0.0f);
            bottomTranslation = ObjectAnimator.ofFloat(bottomBar, "translationY", 0.0f, DensityUtil.dpToPx(getActivity(), 50.0f));
        } else {
            titleAlpha = ObjectAnimator.ofFloat(titleBar, "alpha", 0.0f, 1.0f);
            titleTranslation = ObjectAnimator.ofFloat(titleBar, "translationY", -DensityUtil.dpToPx(getActivity(), 50.0f), 0.0f);
            bottomAlpha = ObjectAnimator.ofFloat(bottomBar, "alpha", 0.0f, 1.0f);
            bottomTranslation = ObjectAnimator.ofFloat(bottomBar, "translationY", DensityUtil.dpToPx(getActivity(), 50.0f), 0.0f);
        }
        animatorSet.playTogether(titleAlpha, titleTranslation, bottomAlpha, bottomTranslation);
        // All four animations run together over 1000 ms.
        animatorSet.setDuration(1000);
        animatorSet.start();
        // The listener is attached after start() has been called.
        animatorSet.addListener(new LiveAnimatorListener(this));
    }
}
