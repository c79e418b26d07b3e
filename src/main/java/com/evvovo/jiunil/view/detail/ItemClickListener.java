/*
 * Click listener tied to one ActivityInfo; each click asks the owning DetailActivity to open the
 * ticket dialog for that coupon.
 */
package com.evvovo.jiunil.view.detail;

import android.view.View;

import com.evvovo.jiunil.model.ActivityInfo;

/**
 * 点击贵宾券, 弹出贵宾券对话框
 */
class ItemClickListener implements View.OnClickListener {
	final DetailActivity owner;
	private final ActivityInfo activityInfo;

	ItemClickListener(DetailActivity owner, ActivityInfo activityInfo) {
		this.owner = owner;
		this.activityInfo = activityInfo;
	}

	@Override
	public void onClick(View v) {
		owner.showTicketDialog(activityInfo);
	}
}
