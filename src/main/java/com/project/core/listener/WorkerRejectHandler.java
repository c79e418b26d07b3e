/*
 * Runs a rejected task on the submitting thread only when its pool is not shut down and retry()
 * returns true; otherwise the task is dropped.
 */
package com.project.core.listener;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class WorkerRejectHandler implements RejectedExecutionHandler {

    final WorkerExecutor manager;

    public WorkerRejectHandler(WorkerExecutor manager) {
        this.manager = manager;
    }

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        if (!executor.isShutdown() && ((BaseTask) runnable).retry()) {
            runnable.run();
        }
    }

}
