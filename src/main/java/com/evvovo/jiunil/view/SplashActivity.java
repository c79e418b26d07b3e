/*
 * Splash screen that starts location and opens the main page after the first location result or a
 * 12-second timeout, whichever comes first. BaiduLocationListener handles the location path and
 * SplashHandler handles the timeout message 0. Both call goToMain, which cancels any pending
 * timeout, sets the channel, starts MainActivity and finishes this screen.
 */
package com.evvovo.jiunil.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.location.LocationClient;
import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.project.core.util.ChannelUtil;
import com.evvovo.jiunil.R;
import com.evvovo.jiunil.config.AppConfig;
import com.evvovo.jiunil.net2.ItemFactory;
import com.evvovo.jiunil.net2.ItemFactoryImpl;
import com.evvovo.jiunil.view.main.MainActivity;

public class SplashActivity extends BaseActivity {

	private ItemFactory taskFactory;
	
	/**
	 * Stay empty unless a valid fix arrives; the listener saves them to preferences either way.
	 */
	String latitude = "";
	String longitude = "";
	/**
	 * Set by the listener on its first callback so later callbacks are ignored.
	 */
	boolean locationReceived;
	private LocationClient locationClient;
	private BaiduLocationListener locationListener;
	
	private void initAll() {
		App application = (App) getApplication();
    	// The location client belongs to the application object; this screen only registers its
    	// listener and starts and stops the client.
    	locationClient = application.locationClient;
    	
    	locationListener = new BaiduLocationListener(this);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}
	
	/**
	 * 跳转主页
	 */
	final void goToMain() {
		// Cancels the pending timeout so a location result and a timeout cannot open the main page
		// twice.
		handler.removeMessages(0);
		AppConfig.channel = ChannelUtil.getChannel(SplashActivity.this);
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Created by the field initializer when the activity is constructed, so it exists before
	 * initListeners schedules the timeout.
	 */
	private Handler handler = new SplashHandler(this);

	@Override
	protected void initViews() {
		setContentView(R.layout.splash_activity);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void handleResult(int methodId, BaseTask req) {
		switch (methodId) {
		case 1000:
			goToMain();
			break;
			
		case 1001:
			goToMain();
			break;
			
		default:
			break;
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void initData() {
		taskFactory = ItemFactoryImpl.getInstance();
	}

	@Override
	protected void initListeners() {
		initAll();
		
		// 定位超时后直接进入主页
		Message message = new Message();
		message.what = 0;
		// 12000 ms is the 12-second limit on waiting for a location.
		handler.sendMessageDelayed(message, 12000);
		
	}

	/** {@inheritDoc} */
	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	protected void onStop() {

		// Null if initListeners has not run yet.
		if (locationClient != null) {
			locationClient.stop();
			locationClient.unRegisterLocationListener(locationListener);
		}

		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Leaving with back before the timeout ends the wait: the main page is not opened later.
		handler.removeMessages(0);
		super.onDestroy();
	}
	
}
