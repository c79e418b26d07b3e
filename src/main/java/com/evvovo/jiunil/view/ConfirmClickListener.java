/*
 * Handles the update dialog's confirm button: both branches set the owner's cancelled flag first.
 */
package com.evvovo.jiunil.view;

import android.content.DialogInterface;

/**
 * 对话框“确定”按钮的点击事件
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
	
	final CheckVersionPopWindow owner;
	private final int confirmType;
	
	// confirmType为2时关闭当前页面，否则退出整个应用
	ConfirmClickListener(CheckVersionPopWindow owner, int confirmType) {
		this.owner = owner;
		this.confirmType = confirmType;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {		
		// Any value other than 2 takes the second branch, which finishes every activity in
		// ActivityStack and ends the process.
		if (confirmType == 2) {
			owner.cancelled = true;
			// 更改对话框是否被处理
			owner.keyHandled = true;
			// 关闭当前页面
			owner.finish();
		} else {
			owner.cancelled = true;
			// 关闭应用程序
			ActivityStack.getInstance().finishAll();
		}	
	}
}
