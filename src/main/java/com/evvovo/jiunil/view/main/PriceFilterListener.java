/*
 * Tab click handler for the price filter: opens priceOptions under filter type "3" and marks the
 * price tab red.
 */
package com.evvovo.jiunil.view.main;

import android.view.View;

class PriceFilterListener implements View.OnClickListener {
	final MainActivity activity;
	PriceFilterListener(MainActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		activity.showFilterPopup(activity.priceOptions, "人均价格",
				"3");
		activity.updateTabColors(activity.tabPrice,
				activity.tabDistance, activity.tabCrowd);
		
	}

}
