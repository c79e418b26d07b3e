/*
 * Takes location fixes for the main screen, acting only on the first callback after
 * locationReceived is cleared. A non-empty address is saved with its coordinates, shown in the
 * label and switches the distance tab to NearbyClickListener. It also makes type "1" the current
 * query, fetched again from page 1. An empty address shows the failure text. In both cases the
 * client is then stopped until LocateConfirmListener clears the flag and restarts it.
 */
package com.evvovo.jiunil.view.main;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.project.core.context.Logger;
import com.project.core.storage.Preferences;

public class MainLocationListener implements BDLocationListener {
	
	final MainActivity activity;
	public MainLocationListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onReceiveLocation(final BDLocation location) {
		if(!activity.locationReceived){
			// 已经定位了
			activity.locationReceived=true;
			Logger.log("主界面定位了");
			if (location != null) {
				Logger.log("" + location.getLocType());
				double lat = location.getLatitude();
				double lon = location.getLongitude();
				String addr = location.getAddrStr();
				if (addr != null && !"".equals(addr)) {
					// A coordinate equal to Double.MIN_VALUE is not saved, so the stored pair from
					// an earlier fix stays in place.
					if (Double.MIN_VALUE != lat && Double.MIN_VALUE != lon) {
						Preferences.getInstance(activity).putString("Latitude",
								lat + "");
						Preferences.getInstance(activity).putString("Longitude",
								lon + "");
					}
					Preferences.getInstance(activity).putString("Address", addr);
					activity.addressView.setText(addr);
					activity.tabDistance
							.setOnClickListener(new NearbyClickListener(this));
					// A new place is a new query: paging starts again at page 1, and paging and the
					// hint repeat the list near it.
					activity.shopListState.reset();
					activity.defaultType = "1";
					activity.defaultSubType = "";
					activity.requestData("1", "", true);
				} else {
					activity.addressView.setText("定位失败");
				}
				activity.locationClient.stop();
			}
		}
		
	}

}
