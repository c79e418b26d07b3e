/*
 * List adapter over prebuilt TextViews for the service grid; each position hands back its own view
 * instance.
 */
package com.evvovo.jiunil.view.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 服务功能栏目: 每格就是已经做好的 TextView
 */
class ServiceAdapter extends BaseAdapter {
	private final List<TextView> views;

	ServiceAdapter(List<TextView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so views are never recycled and each position always shows the
		// same view.
		return views.get(position);
	}
}
