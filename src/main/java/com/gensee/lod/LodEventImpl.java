/*
 * Keeps the ILodCallBack given to setLodCallBack; unlike the other event modules it does not
 * extend AbsModule.
 */
package com.gensee.lod;

import com.gensee.callback.ILodCallBack;
import com.gensee.routine.IRTEvent;

/**
 * Live-on-demand media of the room.
 */
public class LodEventImpl implements IRTEvent.ILodEvent {
    private ILodCallBack lodCallBack;

    public void setLodCallBack(ILodCallBack callBack) {
        this.lodCallBack = callBack;
    }
}
