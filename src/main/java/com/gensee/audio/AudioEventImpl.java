/*
 * Relays the three audio events of IRTEvent.IAudioEvent one-to-one to the IAudioCallBack held in
 * audioCallBack; the callback's mic and level methods are never reached from here.
 */
package com.gensee.audio;

import com.gensee.callback.IAudioCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;

/**
 * Forwards the room's audio events to the callback given to setAudioCallBack.
 */
public class AudioEventImpl extends AbsModule implements IRTEvent.IAudioEvent {
    private IAudioCallBack audioCallBack;

    public void setAudioCallBack(IAudioCallBack callBack) {
        this.audioCallBack = callBack;
    }

    @Override
    public void onAudioJoinConfirm(boolean ok) {
        // An event that arrives while no callback is set is dropped, not kept for a later
        // callback.
        if (null != audioCallBack) {
            audioCallBack.onAudioJoinConfirm(ok);
        }
    }

    @Override
    public void onAudioSpeakerOpened() {
        if (null != audioCallBack) {
            audioCallBack.onAudioSpeakerOpened();
        }
    }

    @Override
    public void onAudioSpeakerClosed() {
        if (null != audioCallBack) {
            audioCallBack.onAudioSpeakerClosed();
        }
    }

    @Override
    protected String onGetLogTag() {
        return "AudioEventImpl";
    }
}
