/*
 * Singleton pool for BaseTasks with one core thread, at most ten threads, a 100-slot queue and
 * zero keep-alive; rejected tasks go to TaskRejectHandler. Extra threads start only once the queue
 * is full and stop as soon as they are idle.
 */
package com.project.core.listener;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final int DEFAULT_VALUE = 0;
    public static final int QUEUE_CAPACITY = 100;
    public static final int MAX_POOL_SIZE = 10;
    public static final int CORE_POOL_SIZE = 1;
    private static TaskExecutor instance;
    ThreadPoolExecutor executor;

    private TaskExecutor() {
        createExecutor();
    }

    public static TaskExecutor getInstance() {
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public void createExecutor() {
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, DEFAULT_VALUE, TimeUnit.SECONDS, new ArrayBlockingQueue(QUEUE_CAPACITY), new TaskRejectHandler(this));
    }

    /**
     * A pool that is shut down is replaced first. Removing the task before executing it keeps a
     * task that is still waiting from being queued twice.
     */
    public void execute(BaseTask task) {
        if (executor.isShutdown() || executor.isTerminated() || executor.isTerminating()) {
            createExecutor();
        }
        executor.remove(task);
        executor.execute(task);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
