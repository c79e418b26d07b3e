/*
 * Confirm button of the relocate dialog: closes the dialog, clears locationReceived so
 * MainLocationListener acts on the next fix, shows a locating label and restarts the shared
 * location client.
 */
package com.evvovo.jiunil.view.main;

import android.app.Dialog;
import android.view.View;

class LocateConfirmListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;
	LocateConfirmListener(MainActivity activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.locationReceived = false;
		activity.addressView.setText("正在定位中...");
		activity.locationClient.start();
		
	}

}
