/*
 * Checks that a delayed task, posted from inside a task already running on the runner's worker,
 * waits out its delay, with time moved by Robolectric's shadow system clock. The test thread first
 * waits on the posted latch. It then reads the flag the worker set, advances the clock by the
 * delay and waits on ranLater.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.ic.dm.thread.BackgroundTaskRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The download library's worker thread. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskRunnerTest {

    @Test
    public void aDelayedTaskPostedFromTheWorkerWaitsItsDelay() throws Exception {
        // A one-element array, so the lambda running on the worker can write a result the test
        // thread reads after the posted latch opens.
        final boolean[] ranAtOnce = {true};
        final CountDownLatch posted = new CountDownLatch(1);
        final CountDownLatch ranLater = new CountDownLatch(1);
        BackgroundTaskRunner.post(() -> {
            BackgroundTaskRunner.postDelayedAtPriority(ranLater::countDown, 200, Thread.NORM_PRIORITY);
            // Sampled on the worker right after posting: if the delayed task had run inline,
            // ranLater would already be at 0 and the flag would stay true.
            ranAtOnce[0] = ranLater.getCount() == 0;
            posted.countDown();
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertFalse(ranAtOnce[0]);
        // Advances the clock by exactly the 200 ms delay passed above, which is what lets the
        // delayed task run.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        assertTrue(ranLater.await(5, TimeUnit.SECONDS));
    }
}
