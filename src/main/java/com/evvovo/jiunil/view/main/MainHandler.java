/*
 * Timer handler for MainActivity's double back press: message -1, posted two seconds after the
 * first press, clears exitPending so that a later press starts over.
 */
package com.evvovo.jiunil.view.main;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;
	MainHandler(MainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			activity.exitPending = false;
			break;
		}
	}
}
