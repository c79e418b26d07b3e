/*
 * Tab click handler for the distance filter: opens a popup with the fixed distanceOptions under
 * filter type "4" and marks the distance tab red.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;

class DistanceFilterListener implements View.OnClickListener {
	final MainActivity activity;
	DistanceFilterListener(MainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFilterPopup(activity.distanceOptions,
				"商家距离", "4");
		activity.updateTabColors(
				activity.tabDistance, activity.tabCrowd,
				activity.tabPrice);
		
	}

}
