/*
 * Applies a filter choice: the popup's type and the clicked position become the current query, and
 * the first page is requested. Type "8" goes through requestData and every other type through
 * requestFilteredData, so position 2 in the price popup sends "3" with "2".
 */
package com.evvovo.jiunil.view.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class RegionItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	private String typeCode;
	private PopupWindow popup;

	public RegionItemClickListener(MainActivity activity, String type, PopupWindow popup) {
		this.activity = activity;
		this.typeCode = type;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		activity.defaultType = typeCode;
		// Reset before the request, so a has-more flag of "0" left by the earlier query does not
		// refuse it.
		activity.shopListState.reset();
		activity.defaultSubType = position+"";
		if ("8".equals(typeCode)) {
			activity.requestData(typeCode, activity.defaultSubType, true);
		} else {
			activity.requestFilteredData(typeCode, activity.defaultSubType, true);
		}
		popup.dismiss();
	}

}
