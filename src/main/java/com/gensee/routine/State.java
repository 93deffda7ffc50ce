/*
 * Wraps a byte code in four shared constants, 0 through 3; the Is methods test the raw byte, so
 * any instance holding the same value counts as that state.
 */
package com.gensee.routine;

public class State {
    public static final State S_NONE = new State((byte) 0);
    public static final State S_RUNNING = new State((byte) 1);
    public static final State S_STOPPED = new State((byte) 2);
    public static final State S_PAUSED = new State((byte) 3);

    /**
     * Private constructors stop other classes from making further instances.
     */
    private State() {
    }

    /**
     * Not final, so code in this package or a subclass can change the value after construction.
     */
    protected byte stateValue;

    public byte getValue() {
        return stateValue;
    }

    private State(byte value) {
        this.stateValue = value;
    }

    boolean IsNone() {
        return (this.stateValue == 0);
    }

    boolean IsRunning() {
        return (this.stateValue == 1);
    }

    boolean IsStopped() {
        return (this.stateValue == 2);
    }

    boolean IsPaused() {
        return (this.stateValue == 3);
    }
}
