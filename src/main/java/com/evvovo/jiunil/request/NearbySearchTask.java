/*
 * Searches one page of nearby shops and reports 1010 with a list, or 1011 on failure. request
 * builds the parameters, picks an extra filter key from type and sends everything through
 * HttpUtils.getRequest. It parses the reply in two steps: parseInfo for paging and address, then
 * parseList through NearbyShop.load, but only when the error code is 0. Callers read the results
 * through getList, getInfo and getAddress after the notification.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;
import com.evvovo.jiunil.model.NearbyShop;
import com.evvovo.jiunil.model.RetryState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbySearchTask extends BaseTask {
	private String lat;
	private String lng;
	private String secret;
	private int tol;
	private int pn;
	private String pid;
	private String type;
	private String typeValue;
	private List list;
	private RetryState info;
	private String address;

	public NearbySearchTask(String lat, String lng, String secret, int tol, int pn, String pid, String type, String typeValue) {
		super(UrlManager.getInstance().getUrl(NearbySearchTask.class.toString()));

		this.lat = lat;
		this.lng = lng;
		this.secret = secret;
		this.tol = tol;
		this.pn = pn;
		this.pid = pid;
		this.type = type;
		this.typeValue = typeValue;
	}

	/**
	 * Always builds a new RetryState. Each field falls back to a default when isNull holds for it: ""
	 * for hasMore and address, -1 for page.
	 */
	private void parseInfo(JSONObject response) throws JSONException {
		info = new RetryState();
		info.setHasMore(response.isNull("end") ? "" : response.getString("end"));
		info.setPage(response.isNull("pn") ? -1 : response.getInt("pn"));
		setAddress(response.isNull("addr") ? "" : response.getString("addr"));
	}

	private List parseList(JSONObject response) throws JSONException {
		NearbyShop nearbyShop = new NearbyShop();
		// NearbyShop.load gets the whole response and its result is cast to a List. A
		// ClassCastException here lands in request's catch and reports 1011.
		return (List) nearbyShop.load(response);
	}

	private void request() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lat", this.lat);
		map.put("lng", this.lng);
		map.put("secret", this.secret);
		// tol and pn are ints sent as decimal text. The reply's own "pn" later becomes the
		// RetryState page.
		map.put("tol", String.valueOf(this.tol));
		map.put("pn", String.valueOf(this.pn));
		map.put("pid", this.pid);
		map.put("type", this.type);
		// the name of the extra filter parameter depends on the type
		String key = "";
		if ("2".equals(this.type)) {
			key = "fitgroupsnum";
		}
		else if ("3".equals(this.type)) {
			key = "aspend";
		}
		else if ("4".equals(this.type)) {
			key = "distance";
		}
		else if ("6".equals(this.type)) {
			key = "stid";
		}

		// Types 2, 3, 4 and 6 pick fitgroupsnum, aspend, distance or stid, so type "4" with
		// typeValue "500" sends distance=500.
		map.put(key, this.typeValue);

		try {
			String result = HttpUtils.getRequest(this, map);

			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);
				// parseInfo runs before the error check, so info and address are refreshed even
				// when the reply carries a non-zero error code.
				parseInfo(response);

				if (0 == super.getErrorCode()) {
					setList(parseList(response));
					notifyListeners(1010, this);
				}
				else {
					notifyListeners(1011, this);
				}
			}
			else {
				// An empty body is also reported as a failure.
				notifyListeners(1011, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1011, this);
		}
	}

	public void setInfo(RetryState info) {
		this.info = info;
	}

	public void setList(List list) {
		this.list = list;
	}

	public List getList() {
		return list;
	}

	public void setAddress(String string) {
		this.address = string;
	}

	public RetryState getInfo() {
		return info;
	}

	public String getAddress() {
		return this.address;
	}

	@Override
	public void run() {
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());

			notifyListeners(1011, this);
		} finally {
			clear();
		}
	}
}
