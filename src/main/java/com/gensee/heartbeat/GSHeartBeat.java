/*
 * A shared daemon scheduler runs one repeating beat, started and stopped under the class lock;
 * each beat calls the current OnCastHB first, then the HeartBeat hook given at start.
 */
package com.gensee.heartbeat;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A periodic beat: while started, the OnCastHB set by setCastHBeat is called every PERIOD ms.
 */
public class GSHeartBeat {

    /** The older per-routine beat hook. */
    public interface HeartBeat {
        void heartBeat();
    }

    private static final int PERIOD = 100;
    private static volatile OnCastHB castHB;
    private static ScheduledExecutorService timer;
    private static ScheduledFuture<?> beat;

    public static void setCastHBeat(OnCastHB onCastHB) {
        castHB = onCastHB;
    }

    public static synchronized void startHeartBeat(final HeartBeat heartBeat) {
        // Only one beat runs at a time; a second start before stop is ignored, including its
        // HeartBeat hook.
        if (beat != null) {
            return;
        }
        if (timer == null) {
            // Created once and kept after stop, so a later start reuses the same thread; as a
            // daemon it does not keep the process alive.
            timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "GSHeartBeat");
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        beat = timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Read once into a local so the null check and the call see the same value.
                OnCastHB cast = castHB;
                if (cast != null) {
                    cast.onHB(PERIOD);
                }
                if (heartBeat != null) {
                    heartBeat.heartBeat();
                }
            }
        }, PERIOD, PERIOD, TimeUnit.MILLISECONDS);
    }

    public static synchronized void stopHeartBeat() {
        if (beat != null) {
            // cancel(false) lets a beat already running finish; no further beats start.
            beat.cancel(false);
            beat = null;
        }
    }
}
