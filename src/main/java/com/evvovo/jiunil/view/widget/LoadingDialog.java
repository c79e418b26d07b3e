/*
 * Loading dialog built with the custom_dialog style and loading_dialog layout; callers get it from
 * the static factories, which set whether it can be cancelled, then set its message and show it.
 */
package com.evvovo.jiunil.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evvovo.jiunil.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context, R.style.custom_dialog);
		setContentView(R.layout.loading_dialog);
	}

	/**
	 * Gives a dialog that cannot be cancelled.
	 */
	public static LoadingDialog createDialog(Context context) {
		return createCancelableDialog(context, false);
	}

	public static LoadingDialog createCancelableDialog(Context context, boolean cancelable) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/**
	 * The text view exists because the constructor already set the content view.
	 */
	public void setMessage(String message) {
		((TextView) findViewById(R.id.loading_msg)).setText(message);
	}
}
