package com.project.core;

import com.project.core.listener.BaseTask;

/**
 * 描述: 异步回调接口
 */
class PendingCall implements Runnable{
	private final int code;

	private final BaseTask result;

	final BaseActivity activity;

	/**
	 * Create an instance
	 * 
	 */
	PendingCall(final BaseActivity activity, final int code,
			final BaseTask result) {
		this.activity = activity;
		this.code = code;
		this.result = result;
	}

	/**
	 * execute method in UI thread.
	 */
	@Override
	public void run() {
		// The activity is strongly held from the time of posting until this runs.
		activity.handleResult(code, result);
	}

}
