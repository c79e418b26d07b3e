package com.project.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述: 检查移动网络的接入点
 */
public class ConnectionChecker {
	private final Context context;

	public ConnectionChecker(Context context) {
		this.context = context;
	}

	/**
	 * True when the mobile link's access point is CMWAP, which must go through its proxy.
	 */
	public boolean isCmwap() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return info != null && "cmwap".equalsIgnoreCase(info.getExtraInfo());
	}
}
