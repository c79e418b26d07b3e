/*
 * On rejection, reports 9010 to the task's listeners and removes the task from TaskExecutor's
 * current pool, which need not be the rejecting one.
 */
package com.project.core.listener;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskRejectHandler implements RejectedExecutionHandler {

    final TaskExecutor manager;

    public TaskRejectHandler(TaskExecutor manager) {
        this.manager = manager;
    }


    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        BaseTask task = (BaseTask) runnable;
        // 9010: the task was rejected by the executor
        task.notifyListeners(9010, task);
        manager.executor.remove(runnable);

    }
}
