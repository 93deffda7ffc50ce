/*
 * Receives engine playback state changes and forwards some of them to the GestureDispatcher looked
 * up by this listener's key. Playing and Pause are routed a second time by the integer action
 * code, and each handler calls getInstance(key) at call time instead of holding the dispatcher.
 * Any state or action code without a matching case is ignored.
 */
package com.nd.hy.android.video.core;

import com.nd.hy.android.video.engine.listener.VideoStateListener;
import com.nd.hy.android.video.engine.model.VideoState;

/**
 * CLASSNAME PluginStateListener <br>
 * 子Plugin 接收视频状态至Dispatcher
 */
public class PluginStateListener implements VideoStateListener {

    private String key;

    public PluginStateListener(String id){
        this.key = id;
    }

    @Override
    public void onStateChanged(VideoState state, int action, Object data) {
        // A null state throws NullPointerException here, as any Java switch on an enum does;
        // Preparing and Finish pass the state itself on.
        switch (state) {
            case Preparing:
                handlePreparing(state);
                break;
            case Playing:
                handlePlaying(action, data);
                break;
            case Pause:
                handlePause(action);
                break;
            case Finish:
                handleFinish(state);
                break;
        }
    }

    private void handlePreparing(VideoState state){
        GestureDispatcher.getInstance(key).notifyPrepare(state);
    }

    // action 为播放引擎回传的事件码
    private void handlePlaying(int action, Object data){
        switch (action){
            case 16:
                GestureDispatcher.getInstance(key).notifyResume();
                break;
            case 17:
                // Casting data from Object to float unboxes a Float, so a Double, an Integer or
                // null here throws at run time.
                GestureDispatcher.getInstance(key).notifyBufferUpdate((float)data);
                break;
            case 18:
                GestureDispatcher.getInstance(key).notifyProgressUpdate((float)data);
                break;
            case 20:
                GestureDispatcher.getInstance(key).notifySeekFinish();
                break;
        }
    }

    private void handlePause(int action){
        switch (action){
            case 33:
                GestureDispatcher.getInstance(key).notifyPause();
                break;
        }
    }

    private void handleFinish(VideoState state){
        GestureDispatcher.getInstance(key).notifyFinish(state);
    }

}
