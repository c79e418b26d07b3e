/*
 * Passes the network availability check to HttpUtils, giving util callers one entry point.
 */
package com.project.core.util;

import android.content.Context;

import com.project.core.net.HttpUtils;

/**
 * 描述: 网络状态工具
 */
public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		return HttpUtils.isNetworkAvailable(context);
	}
}
