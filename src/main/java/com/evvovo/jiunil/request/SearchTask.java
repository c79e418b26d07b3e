/*
 * Runs a keyword or area search for one page and fills four results from a single reply. parseInfo
 * supplies paging and address, NearbyShop.load the shops, and AreaList and SearchTypeItem the
 * other two. All four are parsed only after BaseTask.parseResponse leaves error code 0, and before
 * listeners hear of success, so on a new task the getters return null unless a run succeeded. The
 * keyword is sent under a parameter name chosen from type.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;
import com.evvovo.jiunil.model.AreaList;
import com.evvovo.jiunil.model.NearbyShop;
import com.evvovo.jiunil.model.RetryState;
import com.evvovo.jiunil.model.SearchTypeItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches one page and returns shops, an AreaList and the hot searches. Reports 1020 on success
 * and 1021 on failure.
 */
public class SearchTask extends BaseTask {
	private String address;
	private String keyword;
	private String lat;
	private String lng;
	private String secret;
	private int tol;
	private int pn;
	private String pid;
	private String type;
	private List list;
	private List searchItems;
	private RetryState info;
	private AreaList areaList;

	public SearchTask(String lat, String lng, String secret, int tol, int pn, String pid, String type, String keyword) {
		super(UrlManager.getInstance().getUrl(SearchTask.class.toString()));

		this.lat = lat;
		this.lng = lng;
		this.secret = secret;
		this.tol = tol;
		this.pn = pn;
		this.pid = pid;
		this.type = type;
		this.keyword = keyword;
	}

	/**
	 * Each field falls back to a default when isNull holds for it: "" for hasMore and address, -1 for
	 * page.
	 */
	private void parseInfo(JSONObject response) throws JSONException {
		info = new RetryState();
		info.setHasMore(response.isNull("end") ? "" : response.getString("end"));
		info.setPage(response.isNull("pn") ? -1 : response.getInt("pn"));
		setAddress(response.isNull("addr") ? "" : response.getString("addr"));
	}

	private List parseList(JSONObject response) throws JSONException {
		NearbyShop nearbyShop = new NearbyShop();
		return (List) nearbyShop.load(response);
	}

	private AreaList parseAreaList(JSONObject response) throws JSONException {
		AreaList areaList = new AreaList();
		return (AreaList) areaList.load(response);
	}

	private List parseSearchItems(JSONObject response) throws JSONException {
		SearchTypeItem searchTypeItem = new SearchTypeItem();
		return (List) searchTypeItem.load(response);
	}

	private void request() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("lat", this.lat);
		map.put("lng", this.lng);
		map.put("secret", this.secret);
		map.put("tol", String.valueOf(this.tol));
		map.put("pn", String.valueOf(this.pn));
		map.put("pid", this.pid);
		map.put("type", this.type);

		// Type "7" sends keyword as searchwords and "8" as areadetailitemid. For any other type
		// keyword is not sent at all, so type "2" sends only the seven base parameters.
		if ("7".equals(this.type)) {
			map.put("searchwords", this.keyword);
		}
		else if ("8".equals(this.type)) {
			map.put("areadetailitemid", this.keyword);
		}

		try {
			String result = HttpUtils.getRequest(this, map);

			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);

				if (0 == super.getErrorCode()) {
					// Unlike NearbySearchTask, parseInfo runs only on success, so info and address
					// keep their earlier values after an error reply, which is null on a new task.
					parseInfo(response);
					setList(parseList(response));
					// Each loader receives the same whole response. An exception or bad cast in
					// any of them jumps to the catch and reports 1021, but the setters already
					// called keep their values.
					setAreaList(parseAreaList(response));
					setSearchItems(parseSearchItems(response));

					notifyListeners(1020, this);
				}
				else {
					notifyListeners(1021, this);
				}
			}
			else {
				// An empty body counts as a failure, and no error message is set on this path.
				notifyListeners(1021, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1021, this);
		}
	}

	public void setAreaList(AreaList areaList) {
		this.areaList = areaList;
	}

	public void setInfo(RetryState info) {
		this.info = info;
	}

	public void setList(List list) {
		this.list = list;
	}

	public void setSearchItems(List list) {
		this.searchItems = list;
	}

	public List getList() {
		return list;
	}

	public void setAddress(String string) {
		this.address = string;
	}

	public List getSearchItems() {
		return searchItems;
	}

	public AreaList getAreaList() {
		return areaList;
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

			// Only exceptions that escape request's own try block land here, and clear then runs
			// in finally.
			notifyListeners(1021, this);
		} finally {
			clear();
		}
	}
}
