/*
 * Distance tab handler set after a location fix. Like DistanceFilterListener, it shows
 * distanceOptions under type "4" and marks the distance tab red, reaching the activity through the
 * location listener.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;

class NearbyClickListener implements View.OnClickListener {
	final MainLocationListener locationListener;
	NearbyClickListener(MainLocationListener mainLocationListener) {
		this.locationListener=mainLocationListener;
	}

	@Override
	public void onClick(View v) {
		locationListener.activity.showFilterPopup(locationListener.activity.distanceOptions,
				"商家距离", "4");
		locationListener.activity.updateTabColors(
				locationListener.activity.tabDistance, locationListener.activity.tabCrowd,
				locationListener.activity.tabPrice);
	}

}
