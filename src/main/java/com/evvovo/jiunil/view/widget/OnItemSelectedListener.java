/*
 * Callback that receives the text of the item a picker settles on.
 */
package com.evvovo.jiunil.view.widget;

/**
 * PickerView 选中事件
 */
public interface OnItemSelectedListener {
	void onItemSelected(String selected);
}
