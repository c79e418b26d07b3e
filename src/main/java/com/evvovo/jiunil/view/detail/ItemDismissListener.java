/*
 * Dismiss listener tied to one ActivityInfo: whenever the dialog closes, by any means, the owning
 * DetailActivity is asked to use the ticket with that coupon's activity id.
 */
package com.evvovo.jiunil.view.detail;

import android.content.DialogInterface;

import com.evvovo.jiunil.model.ActivityInfo;

/**
 * 关闭贵宾券对话框后领取该券
 */
class ItemDismissListener implements DialogInterface.OnDismissListener {
	final DetailActivity owner;
	private final ActivityInfo activityInfo;

	ItemDismissListener(DetailActivity owner, ActivityInfo activityInfo) {
		this.owner = owner;
		this.activityInfo = activityInfo;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.useTicket(activityInfo.getActivityId());
	}
}
