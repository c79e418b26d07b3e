/*
 * Keeps one shared list of opened activities so they can all be closed together. getInstance
 * creates the single instance on first use, addActivity appends to the list, and finishAll
 * finishes every listed activity in the order added.
 */
package com.evvovo.jiunil.view;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity栈管理类
 */
public class ActivityStack {

	/**
	 * 保存所有已打开的Activity
	 */
	private List activities = new LinkedList();

	/**
	 * 本类的单例
	 */
	private static ActivityStack instance;

	private ActivityStack() {
	}

	/**
	 * 获得本类实例
	 * 
	 * @return ActivityStack
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	/**
	 * 将activity加入队列
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 结束所有activity并退出进程
	 */
	public void finishAll() {
		Iterator it = activities.iterator();
		while (it.hasNext()) {
			((Activity) it.next()).finish();
		}
		// Ends the process with status 0 once each activity's finish call is made.
		System.exit(0);
	}
}
