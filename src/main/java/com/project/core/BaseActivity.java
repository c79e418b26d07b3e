package com.project.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.project.core.context.AppContext;
import com.project.core.context.ContextProvider;
import com.project.core.listener.BaseTask;
import com.project.core.listener.TaskListener;

/**
 * 描述: 基类Activity
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, ContextProvider, TaskListener{
	/**
	 * handler used to pass message to the UI thread. 
	 */
	public Handler handler = new Handler();

	/**
	 * the toast instance to use while showing toast.
	 */
	private Toast toast;

	protected AlertDialog dialog;

	/**
	 * Views are created before data is loaded, and listeners are attached last, so initData and
	 * initListeners can use the views.
	 */
	private void initAll() {
		initViews();
		initData();
		initListeners();
	}
	
	protected abstract void initViews();
	
	protected abstract void initListeners();
	
	protected abstract void initData();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each onCreate makes the newest activity the provider that AppContext falls back to when
		// it has no context.
		AppContext.getInstance().setContextProvider(this);
		AppContext.getInstance().init(getApplication().getApplicationContext());
		
		// The init hooks run only after AppContext is set up, so they can read its context and
		// resources.
		initAll();
	}
	
	/**
	 * Forwards the event to {@link #handleResult(int, BaseTask)} on the UI thread.
	 */
	@Override
	public void onEvent(final int code, final BaseTask result) {
		// onEvent may arrive on any thread. The handler was created with the activity on the UI
		// thread, so handleResult runs there.
		handler.post(new PendingCall(this, code, result));
	}
	
	public View inflateView(int layoutResID){
		return LayoutInflater.from(this).inflate(layoutResID, null);
	}

	@Override
	public void startActivity(Intent intent){
		// Every launch adds CLEAR_TOP: if the target is already in the task, the activities above
		// it are finished instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode){
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		super.startActivityForResult(intent, requestCode);
	}
	
	public void hideKeyboard() {
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus; the catch below absorbs that case.
		if (inputMgr.isActive())
			try {
				inputMgr.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
	}


	/**
	 * show toast with the specified message.
	 * @param message the message to show in the toast
	 */
	public void showToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			// A single toast is reused, so a new message replaces the visible text instead of
			// queueing another toast. Null or empty messages are ignored.
			if (toast != null)
				toast.setText(message);
			else
				toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	/**
	 * show toast with the specified message and duration.
	 * @param message the message to show in the toast
	 * @param duration the duration used when the toast is first created
	 */
	public void showToastWithDuration(String message, int duration) {
		// The duration is used only when the toast is first created; a reused toast keeps its
		// earlier duration.
		if (!TextUtils.isEmpty(message)) {
			if (toast != null)
				toast.setText(message);
			else
				toast = Toast.makeText(this, message, duration);
			toast.show();
		}
	}

	/**
	 * Handles an event on the UI thread.
	 */
	public abstract void handleResult(int code, final BaseTask result);
}
