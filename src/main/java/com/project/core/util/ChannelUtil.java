/*
 * Reads the CHANNEL string from the application's manifest meta-data, returning an empty string
 * when there is no meta-data, no such key, or the package lookup fails.
 */
package com.project.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 描述: 渠道号, 读取 AndroidManifest.xml 中 application 的 meta-data "CHANNEL"
 */
public class ChannelUtil {
	private static final String KEY_CHANNEL = "CHANNEL";

	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				return info.metaData.getString(KEY_CHANNEL, "");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
