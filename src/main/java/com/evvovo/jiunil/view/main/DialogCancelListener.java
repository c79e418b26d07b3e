/*
 * Click handler for a dialog's cancel button; it cancels the dialog it was built with and touches
 * no activity state.
 */
package com.evvovo.jiunil.view.main;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final MainActivity activity;
	private final Dialog dialog;
	DialogCancelListener(MainActivity activity, Dialog dialog) {
		this.activity=activity;
		this.dialog=dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
