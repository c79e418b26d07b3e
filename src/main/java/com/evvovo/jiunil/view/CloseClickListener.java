/*
 * Click listener that closes the owning date page by finishing that activity.
 */
package com.evvovo.jiunil.view;

import android.view.View;

/**
 * 关闭页面的点击事件
 */
class CloseClickListener implements View.OnClickListener {

	final DateActivity owner;
	
	CloseClickListener(DateActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// 关闭页面
		owner.finish();
	}
}
