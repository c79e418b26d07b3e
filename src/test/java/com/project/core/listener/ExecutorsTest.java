/*
 * Checks what happens when the two executors are full, and how ImageLoadTask reports loads through
 * its listeners. Blocking tasks hold pool threads on a latch until the pools fill, and the latch
 * is opened at the end of each test. Codes reach the queue through the shared listener and are
 * polled in order.
 */
package com.project.core.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.project.core.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The executors' limits and what a rejected task hears, and the image task's cache. */
@RunWith(RobolectricTestRunner.class)
public class ExecutorsTest {
    /**
     * poll gives codes in arrival order, and null when none came.
     */
    private final BlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
    private final TaskListener listener = (code, task) -> codes.add(code);

    /** A task that waits for the gate and records the threads it ran on. */
    private static class Blocking extends BaseTask {
        final List<Thread> ranOn = new CopyOnWriteArrayList<>();
        final CountDownLatch gate;

        Blocking(CountDownLatch gate) {
            this.gate = gate;
        }

        @Override
        public void run() {
            ranOn.add(Thread.currentThread());
            try {
                // The wait is timed so that a latch that never opens still frees the thread after
                // 10 s.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the pool thread still sees the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void aFullTaskExecutorRejectsWith9010() {
        CountDownLatch gate = new CountDownLatch(1);
        // QUEUE_CAPACITY + MAX_POOL_SIZE tasks are taken to fill every thread and every queue slot
        // without a rejection.
        for (int i = 0; i < TaskExecutor.QUEUE_CAPACITY + TaskExecutor.MAX_POOL_SIZE; i++) {
            TaskExecutor.getInstance().execute(new Blocking(gate));
        }
        assertTrue(codes.isEmpty());
        Blocking rejected = new Blocking(gate);
        rejected.addListener(listener);
        // The next task is rejected. Its listener hears 9010, and the task never runs.
        TaskExecutor.getInstance().execute(rejected);
        assertEquals(Integer.valueOf(9010), codes.poll());
        assertTrue(rejected.ranOn.isEmpty());
        gate.countDown();
    }

    @Test
    public void aFullWorkerExecutorRunsADisabledTaskHereThreeTimesThenReports9000() {
        CountDownLatch gate = new CountDownLatch(1);
        // 132 blocking tasks are taken to fill the worker executor.
        for (int i = 0; i < 132; i++) {
            WorkerExecutor.getInstance().execute(new Blocking(gate));
        }
        CountDownLatch open = new CountDownLatch(0);
        Blocking enabled = new Blocking(open);
        enabled.addListener(listener);
        // A task that is still enabled does not run at once when the pool is full, and the final
        // check shows it sends no code.
        WorkerExecutor.getInstance().execute(enabled);
        assertTrue(enabled.ranOn.isEmpty());

        Blocking disabled = new Blocking(open);
        disabled.addListener(listener);
        disabled.disable();
        // The disabled task is submitted four times. It is expected to run on the calling thread
        // three times, and the fourth submission sends 9000 once.
        for (int i = 0; i < 4; i++) {
            WorkerExecutor.getInstance().execute(disabled);
        }
        assertEquals(3, disabled.ranOn.size());
        assertEquals(Thread.currentThread(), disabled.ranOn.get(0));
        assertEquals(Integer.valueOf(9000), codes.poll());
        assertTrue(codes.isEmpty());
        gate.countDown();
    }

    @Test
    public void imagesComeFromTheNetworkThenFromTheCache() throws Exception {
        // AppContext is initialised with the test application before any image task runs.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        Backend.start();
        ImageLoadTask first = new ImageLoadTask(Backend.HOST + "/img/101_0.png", null);
        first.addListener(listener);
        first.run();
        assertEquals(Integer.valueOf(9020), codes.poll());
        assertNotNull(first.getBitmap());
        // With the backend stopped, the second load of the same URL can only come from the cache,
        // yet it still reports 9020.
        Backend.stop();

        ImageLoadTask cached = new ImageLoadTask(Backend.HOST + "/img/101_0.png", null);
        cached.addListener(listener);
        cached.run();
        assertEquals(Integer.valueOf(9020), codes.poll());
        assertNotNull(cached.getBitmap());

        // Id 999 is neither cached nor served, so the load reports 9021.
        ImageLoadTask missing = new ImageLoadTask(Backend.HOST + "/img/999_0.png", null);
        missing.addListener(listener);
        missing.run();
        assertEquals(Integer.valueOf(9021), codes.poll());
    }
}
