/*
 * Click handler for the blank area of a filter popup; it dismisses that popup and leaves the query
 * unchanged.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;
import android.widget.PopupWindow;

class PopupBlankClickListener implements View.OnClickListener {
	final MainActivity activity;
	private final PopupWindow popup;
	PopupBlankClickListener(MainActivity activity, PopupWindow popup) {
		this.activity=activity;
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
