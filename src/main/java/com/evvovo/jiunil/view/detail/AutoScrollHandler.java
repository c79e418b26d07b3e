/*
 * Moves the detail screen's banner pager forward one page per message and re-posts itself after 4
 * seconds; it stops re-posting once the activity is finishing or has no banners.
 */
package com.evvovo.jiunil.view.detail;

import android.os.Handler;
import android.os.Message;

/**
 * 图片轮播: 每 4 秒切到下一张, 最后一张之后回到第一张
 */
class AutoScrollHandler extends Handler {
	static final long SWITCH_DELAY_MS = 4000;

	final DetailActivity owner;

	AutoScrollHandler(DetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.isFinishing() || owner.banners == null || owner.banners.isEmpty()) {
			return;
		}
		// Wraps past the last banner, e.g. with 3 banners page 2 goes to (2+1)%3 = 0.
		owner.currentPage = (owner.currentPage + 1) % owner.banners.size();
		owner.pager.setCurrentItem(owner.currentPage);
		sendEmptyMessageDelayed(0, SWITCH_DELAY_MS);
	}
}
