/*
 * Saves the year chosen in the date page; month selection later parses it to work out February's
 * length.
 */
package com.evvovo.jiunil.view;

import com.evvovo.jiunil.view.widget.OnItemSelectedListener;

/**
 * 选择年选项的事件
 */
class YearSelectListener implements OnItemSelectedListener {

	final DateActivity owner;
	
	YearSelectListener(DateActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(String selected) {
		owner.selectedYear = selected;
	}
}
