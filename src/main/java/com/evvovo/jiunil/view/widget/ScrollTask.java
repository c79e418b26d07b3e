/*
 * Timer task that, on each run, posts a settle message carrying itself to the handler; carrying
 * itself lets PickerHandler drop messages from a replaced task.
 */
package com.evvovo.jiunil.view.widget;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 松手后回弹: 每次运行让 PickerHandler 在 UI 线程把偏移向中心移近一步
 */
class ScrollTask extends TimerTask {

	final PickerView view;
	private final Handler handler;

	ScrollTask(PickerView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendMessage(handler.obtainMessage(PickerHandler.MSG_SETTLE, this));
	}
}
