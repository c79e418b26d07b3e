/*
 * Sends lat, lng, secret and an add value through HttpUtils.getRequest, then reports 1000 to
 * listeners when the parsed error code is 0, or 1001 when it is not. BaseTask.parseResponse is
 * called on the reply before getErrorCode is read. run wraps request and always calls clear
 * afterwards.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;

import java.util.HashMap;
import java.util.Map;

public class AddLocationTask extends BaseTask {

	private String lat;
	private String lng;
	private String secret;
	private String add;
	private String addExtra;

	public AddLocationTask(String lat, String lng, String secret, String add, String addExtra) {
		// The key is the Class.toString form, "class com.evvovo.jiunil.request.AddLocationTask".
		super(UrlManager.getInstance().getUrl(AddLocationTask.class.toString()));

		this.lat = lat;
		this.lng = lng;
		this.secret = secret;
		this.add = add;
		this.addExtra = addExtra;
	}

	private void request() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lat", this.lat);
		map.put("lng", this.lng);
		map.put("secret", this.secret);
		map.put("add", this.add);
		// replaces the value above, as both use the same key
		map.put("add", this.addExtra);

		try {
			String result = HttpUtils.getRequest(this, map);

			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);

				if (0 == super.getErrorCode()) {
					notifyListeners(1000, this);
				}
				else {
					notifyListeners(1001, this);
				}
			}
		} catch (Exception e) {
			// Any exception, including a body that JSONObject cannot take, is reported as 1001 with its
			// text as the error message.
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1001, this);
		}
	}

	@Override
	public void run() {
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());

			// This is reached only by an exception that escapes request's own try block; in either
			// case clear runs afterwards in finally.
			notifyListeners(1001, this);
		} finally {
			clear();
		}
	}

}
