/*
 * Holds the IVoteCallBack until release clears it; since IVoteEvent declares no methods, nothing
 * is forwarded.
 */
package com.gensee.vote;

import com.gensee.callback.IVoteCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;

/**
 * Votes of the room.
 */
public class VoteEventImpl extends AbsModule implements IRTEvent.IVoteEvent {
    private IVoteCallBack voteCallBack;

    public void setVoteCallBack(IVoteCallBack callBack) {
        this.voteCallBack = callBack;
    }

    @Override
    public void release() {
        voteCallBack = null;
    }

    @Override
    protected String onGetLogTag() {
        return "VoteEventImpl";
    }
}
