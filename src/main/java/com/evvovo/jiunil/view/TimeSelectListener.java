/*
 * Saves the day chosen in the date page and clears the owner's initialized flag, which month
 * selection sets.
 */
package com.evvovo.jiunil.view;

import com.evvovo.jiunil.view.widget.OnItemSelectedListener;

/**
 * 选择天数时触发的事件
 */
class TimeSelectListener implements OnItemSelectedListener {

	final DateActivity owner;

	TimeSelectListener(DateActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(String selected) {
		owner.selectedDay = selected;
		owner.initialized = false;
	}
}
