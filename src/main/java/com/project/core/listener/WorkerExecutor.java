/*
 * Singleton pool for BaseTasks with 16 core threads, at most 32, a 60-second keep-alive and a
 * 100-slot queue. Rejected tasks go to WorkerRejectHandler, which may run them on the submitting
 * thread.
 */
package com.project.core.listener;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerExecutor {
    private static final int CORE_POOL_SIZE = 16;
    private static final int MAX_POOL_SIZE = 32;
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final int QUEUE_CAPACITY = 100;
    private static WorkerExecutor instance;
    private ThreadPoolExecutor executor;

    private WorkerExecutor() {
        createExecutor();
    }

    public static WorkerExecutor getInstance() {
        synchronized (WorkerExecutor.class) {
            if (instance == null) {
                instance = new WorkerExecutor();
            }
        }
        return instance;
    }

    /**
     * Synchronized so that the shutdown check and the rebuild happen for one caller at a time.
     * Unlike TaskExecutor, it does not first remove the task from the queue.
     */
    public synchronized void execute(BaseTask task) {
        if (executor.isShutdown() || executor.isTerminated() || executor.isTerminating()) {
            createExecutor();
        }
        executor.execute(task);
    }

    public void createExecutor() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new ArrayBlockingQueue(QUEUE_CAPACITY), new WorkerRejectHandler(this));
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
