package com.project.core.storage;

import android.content.Context;

import com.project.core.listener.BaseTask;
import com.project.core.listener.TaskListener;
import com.project.core.listener.WeakListenerList;

/**
 * {@link ResultHub} notifies all subscribed listeners about results and
 * holds the shared {@link Preferences} instance.
 */
public class ResultHub {

	/**
	 * the registered {@link TaskListener}s
	 */
	private WeakListenerList registry = new WeakListenerList();
	
	/**
	 * the shared preferences store.
	 */
	protected static Preferences preferences;
	
	/**
	 * The constructor is protected, so only subclasses or package code create hubs.
	 */
	protected ResultHub(){
		
	}
	
	/**
	 * BaseActivity listeners hop to the UI thread in onEvent, so a result can be dispatched from a
	 * worker thread.
	 */
	public void dispatchResult(int code, BaseTask result){
		registry.notifyListeners(code, result);
	}
	
	/**
	 * initialize the result hub
	 * 
	 * @param context
	 *            the application context.
	 */
	public synchronized void init(Context context) {
		// The static store is set only once across all hubs. Contexts passed to later calls are
		// ignored.
		if (preferences == null)
			preferences = Preferences.getInstance(context);
	}
	
	public void addListener(TaskListener listener){
		registry.addListener(listener);
	}
}
