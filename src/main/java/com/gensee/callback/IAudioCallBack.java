/*
 * Audio events for a screen; AudioEventImpl fills only join confirm and speaker opened and closed.
 */
package com.gensee.callback;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean ok);

    void onAudioMicAvailable(boolean available);

    void onAudioMicOpened();

    void onAudioMicClosed();

    void onAudioSpeakerOpened();

    void onAudioSpeakerClosed();

    void onAudioLevel(int level, long userId);
}
