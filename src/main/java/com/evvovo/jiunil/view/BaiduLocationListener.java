/*
 * Handles a location result for the splash screen, saves the coordinates and address to
 * preferences, then opens the main page. The owner's locationReceived flag makes only the first
 * callback do this work.
 */
package com.evvovo.jiunil.view;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.project.core.context.Logger;
import com.project.core.storage.Preferences;

/**
 * 百度定位结果监听器
 */
public class BaiduLocationListener implements BDLocationListener {
	
	final SplashActivity owner;

	public BaiduLocationListener(SplashActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		
		// Later callbacks return at once, so the main page is not opened twice.
		if (owner.locationReceived) {
			return;
		}
		
		owner.locationReceived = true;
		Logger.log("splash定位了");
		if (location == null) {
			Logger.log("定位失败");
			owner.goToMain();
			return;
		}
		
		// 获取经纬度
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// If either coordinate equals Double.MIN_VALUE, the owner's earlier values (empty strings
		// at start) are kept and still written below.
		if ((Double.MIN_VALUE != latitude) && (Double.MIN_VALUE != longitude)) {
			owner.latitude = latitude + "";
			owner.longitude = longitude + "";
		}
		Preferences.getInstance(owner).putString("Latitude", owner.latitude);
		Preferences.getInstance(owner).putString("Longitude", owner.longitude);
		
		// 获取位置信息
		String address = location.getAddrStr();
		// A missing address is saved as an empty string.
		if (address == null) {
			address = "";
		}
		Preferences.getInstance(owner).putString("Address", address);

		owner.goToMain();
	}

}
