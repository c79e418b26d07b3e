/*
 * Static logging facade writing every message under one tag at the chosen level while enabled; a
 * null message is logged as the text "null" through String.valueOf.
 */
package com.project.core.context;

import android.util.Log;

/**
 * 描述: 日志工具, 所有日志以同一个 tag 写入 android.util.Log
 */
public class Logger {
	private static final String TAG = "jiunil";

	private static boolean enabled = true;

	/**
	 * Only turns logging on; no method in this class sets enabled to false.
	 */
	public static void init() {
		enabled = true;
	}

	public static void log(String msg) {
		debug(msg);
	}

	public static void debug(String msg) {
		if (enabled)
			Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		if (enabled)
			Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		if (enabled)
			Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		if (enabled)
			Log.e(TAG, String.valueOf(msg));
	}
}
