package com.evvovo.jiunil.view.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 回弹动画: 每条消息把偏移向 0 移动 SPEED 像素, 回到中心后停止任务并通知选中项
 */
class PickerHandler extends Handler {
	static final int MSG_SETTLE = 1;
	private static final float SPEED = 10;

	final PickerView view;

	PickerHandler(PickerView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// A message from a task that was cancelled or replaced meanwhile is dropped.
		if (msg.what != MSG_SETTLE || msg.obj != view.scrollTask) {
			return;
		}
		if (Math.abs(view.scrollOffset) < SPEED) {
			view.scrollOffset = 0;
			view.scrollTask.cancel();
			view.scrollTask = null;
			view.notifySelectedItem();
		} else {
			view.scrollOffset -= Math.signum(view.scrollOffset) * SPEED;
		}
		view.invalidate();
	}
}
