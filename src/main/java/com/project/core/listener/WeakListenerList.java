/*
 * Holds TaskListeners through weak references, guarded by a private lock. addListener skips
 * duplicates by identity, and notifyListeners passes events to deliver unless the list is
 * disabled. clear drops every listener. Listener callbacks run while the lock is held.
 */
package com.project.core.listener;

import com.project.core.context.Logger;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class WeakListenerList {
    private Vector listeners;

    /**
     * Once disable sets this flag, no method here clears it.
     */
    private boolean disabled = false;
    private Object lock = new Object();

    public WeakListenerList() {
        listeners = new Vector(2);
    }

    public void clear() {
        if (listeners != null) {
            synchronized (lock) {
                listeners.removeAllElements();
            }
        }
    }

    public void notifyListeners(int event, BaseTask task) {
        // Once disabled, events are dropped silently; only deliver below reaches the listeners then.
        if (!disabled) {
            deliver(event, task);
        }
    }

    /**
     * Tells the listeners whether or not the list is disabled, as a disabled task's 9000 needs.
     */
    protected void deliver(int event, BaseTask task) {
        synchronized (lock) {
            if (listeners == null || listeners.size() == 0) {
                Logger.log("Try to notify Event : " + event + " but no listener!");
                return;
            }

            // Walks backward so that removing a collected reference skips no entry; as a result
            // listeners are called in reverse order of registration.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                WeakReference listenerRef = (WeakReference) listeners.elementAt(i);
                TaskListener listener = (TaskListener) listenerRef.get();
                if (listener == null) {
                    listeners.removeElementAt(i);
                } else {
                    Logger.log("Notify Event : " + event + " -> " + listener.getClass().getName());
                    listener.onEvent(event, task);
                }
            }
        }
    }

    public void addListener(TaskListener listener) {
        if (listeners == null) {
            listeners = new Vector(2);
        }
        synchronized (lock) {

            // The same backward scan prunes collected references while it looks for this listener.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                WeakReference listenerRef = (WeakReference) listeners.elementAt(i);
                TaskListener listenerTmp = (TaskListener) listenerRef.get();
                if (listenerTmp == null) {
                    listeners.removeElementAt(i);
                } else if (listenerTmp == listener) {
                    return;
                }
            }
            WeakReference listenerRef = new WeakReference(listener);
            listeners.add(listenerRef);
        }
    }

    public void disable() {
        this.disabled = true;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
