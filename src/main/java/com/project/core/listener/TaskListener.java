/*
 * Receives an event code and the task it concerns from WeakListenerList.deliver.
 */
package com.project.core.listener;

public interface TaskListener {
    public void onEvent(int event, BaseTask task);
}
