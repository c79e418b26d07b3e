/*
 * Tab click handler for the crowd filter: opens a popup listing crowdOptions under filter type "2"
 * and marks the crowd tab red.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;

class CrowdFilterListener implements View.OnClickListener {
	final MainActivity activity;
	CrowdFilterListener(MainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFilterPopup(activity.crowdOptions, "适合人群", "2");
		activity.updateTabColors(activity.tabCrowd, activity.tabDistance, activity.tabPrice);
		
	}
	
}
