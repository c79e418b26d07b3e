/*
 * Runs ItemFactory tasks against the Backend replacement and puts each listener callback in a
 * blocking queue, so the test thread can wait for results delivered from worker threads.
 */
package com.evvovo.jiunil.net2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.project.core.context.AppContext;
import com.project.core.listener.BaseTask;
import com.project.core.listener.TaskListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** Each create*Task runs its task on the worker pool and reports its code to the listener. */
@RunWith(RobolectricTestRunner.class)
public class ItemFactoryTest {
    private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<>();
    /**
     * Records each code and task pair; the queue is thread-safe, so callbacks from any thread may
     * add to it.
     */
    private final TaskListener listener = (code, task) -> results.add(new Object[] {code, task});
    private final ItemFactory factory = ItemFactoryImpl.getInstance();
    private Backend backend;

    @Before
    public void start() throws Exception {
        // AppContext needs the application before any task runs.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        backend = Backend.start();
    }

    @After
    public void stop() {
        // Stops the backend after each test; start begins a new one before the next.
        Backend.stop();
    }

    /**
     * Waits up to 10 s for the next result and checks its code; results are taken in order, so
     * each call matches one create call.
     */
    private BaseTask expect(int code) throws InterruptedException {
        Object[] result = results.poll(10, TimeUnit.SECONDS);
        assertNotNull("no result", result);
        assertEquals(code, result[0]);
        return (BaseTask) result[1];
    }

    @Test
    public void serverRefusalsReportTheirFailureCodes() throws Exception {
        // These arguments make the backend refuse each request, and each task kind reports its own
        // failure code.
        factory.createDetailTask(listener, "t", "jiunil", "1", "999");
        expect(1013);
        factory.createCommentListTask(listener, "t", "999", "jiunil", 3);
        expect(1017);
        factory.createActionTask(listener, "t", "105", "0", "jiunil", 1);
        expect(1015);
    }

    @Test
    public void recordsTheLocationOrRefusesABadOne() throws Exception {
        factory.createAddLocationTask(listener, "30.2590", "120.1470", "t", "x", "西湖区");
        expect(1000);
        // Index 2 of the recorded entry holds the address argument.
        assertEquals("西湖区", backend.locations.get(0)[2]);
        // A latitude that is not a number is refused with 1001 instead of being recorded.
        factory.createAddLocationTask(listener, "north", "120.1470", "t", "x", "西湖区");
        expect(1001);
    }
}
