/*
 * Saves the chosen month, sets the owner's initialized flag, and rebuilds the day picker with that
 * month's number of days.
 */
package com.evvovo.jiunil.view;

import com.evvovo.jiunil.view.widget.OnItemSelectedListener;

import java.util.GregorianCalendar;

/**
 * 选择月份的事件
 */
class MonthSelectListener implements OnItemSelectedListener {

	final DateActivity owner;
	
	MonthSelectListener(DateActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(String selected) {
		owner.selectedMonth = selected;
		owner.initialized = true;
		
		// 选择月份的同时重新计算当前月份天数
		int length;
		if ("01".equals(selected) || "03".equals(selected) || "05".equals(selected)
				|| "07".equals(selected) || "08".equals(selected)
				|| "10".equals(selected) || "12".equals(selected)) {
			length = 31;
		} else if ("02".equals(selected)) {
			// February depends on owner.selectedYear: a leap year gives 29, otherwise 28; a year
			// that is not numeric throws NumberFormatException.
			length = new GregorianCalendar().isLeapYear(Integer.parseInt(owner.selectedYear)) ? 29 : 28;
		} else {
			length = 30;
		}
		
		owner.days.clear();
		// Fills 1 to length inclusive as two-digit strings, so 30 gives "01" through "30".
		for (int i = 1; i < length + 1; i++) {
			owner.days.add(i < 10 ? "0" + i : "" + i);
		}
		owner.dayPicker.setItems(owner.days);
	}
}
