/*
 * Keeps DetailActivity's currentPage in step with the banner pager, so swipes and auto-scroll
 * share one position, and asks it to refresh the indicator dots after each selection.
 */
package com.evvovo.jiunil.view.detail;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 轮播翻页: 记下当前页并点亮对应的指示点
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final DetailActivity owner;
	private final LinearLayout dots;

	PageChangeListener(DetailActivity owner, LinearLayout dots) {
		this.owner = owner;
		this.dots = dots;
	}

	@Override
	public void onPageSelected(int position) {
		owner.currentPage = position;
		owner.updateDots(dots);
	}

	/**
	 * Scroll progress and state changes need no handling here.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
