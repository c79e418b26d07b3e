/*
 * Distance tab handler that holds the area names from a search response; it shows them as options
 * under type "8" and marks the distance tab red.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;

class ServerDistanceListener implements View.OnClickListener {
	final MainActivity activity;
	private final String[] options;

	ServerDistanceListener(MainActivity activity, String[] options) {
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(View v) {
		activity.showFilterPopup(options, "商家距离", "8");
		activity.updateTabColors(activity.tabDistance, activity.tabCrowd, activity.tabPrice);
	}

}
