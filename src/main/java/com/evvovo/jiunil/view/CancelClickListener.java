/*
 * Handles the update dialog's cancel button by clearing the owner's keyHandled flag, leaving the
 * window open.
 */
package com.evvovo.jiunil.view;

import android.content.DialogInterface;

/**
 * 对话框“取消”按钮的点击事件
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final CheckVersionPopWindow owner;
	
	CancelClickListener(CheckVersionPopWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 更改对话框是否被处理
		owner.keyHandled = false;
	}
}
