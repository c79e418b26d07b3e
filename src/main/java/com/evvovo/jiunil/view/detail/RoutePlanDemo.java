// The route screen. Its map drawing belongs to the map SDK, a renderer that is not rebuilt here:
// this screen shows the route's two ends, the saved current location and the shop, as text.
package com.evvovo.jiunil.view.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.project.core.BaseActivity;
import com.project.core.listener.BaseTask;
import com.project.core.storage.Preferences;
import com.evvovo.jiunil.R;

public class RoutePlanDemo extends BaseActivity {

	@Override
	protected void initViews() {
		setContentView(R.layout.route_plan);
		((TextView) findViewById(R.id.header_title)).setText("导航");
		findViewById(R.id.header_quan).setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		Preferences prefs = Preferences.getInstance(this);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.route_from)).setText("起点：" + prefs.readString("Address") + " ("
				+ prefs.readString("Latitude") + ", " + prefs.readString("Longitude") + ")");
		((TextView) findViewById(R.id.route_to)).setText("终点：" + intent.getStringExtra("Address") + " ("
				+ intent.getStringExtra("Lat") + ", " + intent.getStringExtra("Lng") + ")");
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.header_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_back) {
			finish();
		}
	}

	@Override
	public void handleResult(int code, BaseTask result) {
	}

	@Override
	public Context getContext() {
		return this;
	}
}
