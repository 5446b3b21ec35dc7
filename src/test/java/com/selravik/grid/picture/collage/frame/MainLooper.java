/*
 * Helper for Robolectric's paused main looper. idle runs only the tasks that are already due.
 * waitFor polls up to 200 times; each round sleeps 50 ms of real time so background threads can
 * progress, and advances the looper clock 50 ms so delayed posts fire.
 */
package com.selravik.grid.picture.collage.frame;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper's due tasks, or lets background work and delayed tasks go on until a condition holds. */
public class MainLooper {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails when the condition is not met in about 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop so that the effect of the last idle still counts.
        assertTrue("condition not met in 10 s", condition.call());
    }
}
