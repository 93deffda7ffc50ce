/*
 * The id is a long; AbsTaskRet narrows it to int for OnTaskRet's code.
 */
package com.gensee.pdu;

/**
 * A document opened in the room.
 */
public class PduDoc {
    private final long id;

    public PduDoc(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
