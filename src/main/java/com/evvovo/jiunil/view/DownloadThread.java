/*
 * Downloads the update package off the UI thread and reports to the owner's handler: message 12
 * carries the file, message 404 reports failure.
 */
package com.evvovo.jiunil.view;

import android.os.Message;

import java.io.File;

/**
 * 自动下载器
 */
class DownloadThread extends Thread {

	final CheckVersionPopWindow owner;
	
	DownloadThread(CheckVersionPopWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			// 发送请求并下载
			File file = owner.downloadApk(owner.getHref(), owner.progressBar);
			sleep(500);
			
			// 通知界面下载完成
			Message msg = owner.handler.obtainMessage();
			msg.what = 12;
			msg.obj = file;
			owner.handler.sendMessage(msg);
		} catch (Exception e) {
			Message msg = owner.handler.obtainMessage();
			msg.what = 404;
			owner.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
