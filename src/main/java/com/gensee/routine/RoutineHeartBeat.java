/*
 * Adapts Routine to GSHeartBeat.HeartBeat, forwarding each heartBeat call straight to
 * routine.heartBeat.
 */
package com.gensee.routine;

import com.gensee.heartbeat.GSHeartBeat;

class RoutineHeartBeat implements GSHeartBeat.HeartBeat {

    private final Routine routine;

    RoutineHeartBeat(Routine routine) {
        this.routine = routine;
    }

    @Override
    public void heartBeat() {
        routine.heartBeat();
    }
}
