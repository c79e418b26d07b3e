/*
 * Splash timeout handler: message 0 opens the main page; other codes are ignored.
 */
package com.evvovo.jiunil.view;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity owner;

	SplashHandler(SplashActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.goToMain();
			break;

		default:
			break;
		}
	}
}
