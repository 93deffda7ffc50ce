/*
 * GSHeartBeat calls onHB on each beat with delayTime equal to its 100 ms period.
 */
package com.gensee.heartbeat;

public interface OnCastHB {
    void onHB(int delayTime);
}
