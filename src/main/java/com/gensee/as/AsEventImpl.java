/*
 * Holds the screen-share callback set by setAsCallBack and answers the native side's isAsPlaying
 * query from the asPlaying flag; no events are forwarded from here.
 */
package com.gensee.as;

import com.gensee.callback.IAsCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;

/**
 * Screen sharing of the room. No share is running until the room starts one.
 */
public class AsEventImpl extends AbsModule implements IRTEvent.IAsEvent {
    private IAsCallBack asCallBack;
    private boolean asPlaying;

    public void setAsCallBack(IAsCallBack callBack) {
        this.asCallBack = callBack;
    }

    @Override
    public boolean isAsPlaying() {
        return asPlaying;
    }

    @Override
    protected String onGetLogTag() {
        return "AsEventImpl";
    }
}
