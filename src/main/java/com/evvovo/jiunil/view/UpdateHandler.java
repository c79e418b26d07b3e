/*
 * Applies download progress to the update window on the handler's thread: 10 sets the total, 11
 * the current size, 12 installs the file, 404 shows an error and closes.
 */
package com.evvovo.jiunil.view;

import android.os.Handler;
import android.os.Message;

import java.io.File;

class UpdateHandler extends Handler {
	
	final CheckVersionPopWindow owner;

	UpdateHandler(CheckVersionPopWindow owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) { 
		switch (msg.what) {
		
		case 10:
			owner.progressBar.setMax(owner.totalSize);
			owner.detailAllText.setText("/" + owner.totalSize);
			break;
			
		case 11:
			int size = msg.getData().getInt("size");
			owner.progressBar.setProgress(size);
			owner.detailDownText.setText("" + size);
			// The 100L product is a long before dividing, so large sizes do not overflow; 512 of
			// 2048 shows "25%". totalSize must be nonzero here.
			owner.detailPercentText.setText("" + size * 100L / owner.totalSize + "%");
			break;
			
		case 12:
			// A null file skips installation.
			if (msg.obj != null) {
				owner.installApk((File) msg.obj);
			}
			break;
			
		case 404:
			owner.showToast("下载新版本失败");
			owner.finish();
			break;

		default:
			break;
		}
	}
}
