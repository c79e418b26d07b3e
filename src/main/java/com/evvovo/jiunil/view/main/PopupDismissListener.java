/*
 * Click handler for the bottom control of a filter popup; it dismisses the popup and leaves the
 * query unchanged.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {
	final MainActivity activity;
	private final PopupWindow popup;
	PopupDismissListener(MainActivity activity, PopupWindow popup) {
		this.activity=activity;
		this.popup=popup;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
