/*
 * Fetches one page of entries, loaded through ActivityList, for secret, tol, pn and pid. It
 * reports 1050 with that list, or 1051 on a non-zero error code or an exception. parseInfo runs
 * before the error check and stores each reply's "end" and "pn" in a fresh RetryState, so getInfo
 * reflects the latest reply whatever its code. Only the list depends on success.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;
import com.evvovo.jiunil.model.ActivityList;
import com.evvovo.jiunil.model.RetryState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteListTask extends BaseTask {
	private String secret;
	private int tol;
	private int pn;
	private String pid;
	private List list;
	private RetryState info;

	public RouteListTask(String secret, int tol, int pn, String pid) {
		super(UrlManager.getInstance().getUrl(RouteListTask.class.toString()));

		this.secret = secret;
		this.tol = tol;
		this.pn = pn;
		this.pid = pid;
	}

	/**
	 * Unlike the search tasks, this reads no "addr" field; only hasMore and page are set.
	 */
	private void parseInfo(JSONObject response) throws JSONException {
		info = new RetryState();
		info.setHasMore(response.isNull("end") ? "" : response.getString("end"));
		// A missing or null "pn" gives page -1, so {"end":"1"} yields hasMore "1" and page -1.
		info.setPage(response.isNull("pn") ? -1 : response.getInt("pn"));
	}

	private List parseList(JSONObject response) throws JSONException {
		ActivityList activityList = new ActivityList();
		// ActivityList.load takes the entire response, and a result that fails the List cast is
		// caught in request and reported as 1051.
		return (List) activityList.load(response);
	}

	private void request() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("secret", this.secret);
		map.put("tol", String.valueOf(this.tol));
		map.put("pn", String.valueOf(this.pn));
		map.put("pid", this.pid);

		try {
			String result = HttpUtils.getRequest(this, map);

			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);

				parseInfo(response);

				if (0 == super.getErrorCode()) {
					setList(parseList(response));
					notifyListeners(1050, this);
				}
				else {
					notifyListeners(1051, this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1051, this);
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

	public RetryState getInfo() {
		return info;
	}

	@Override
	public void run() {
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());

			// Only an exception that escapes request's own try block reaches this, and clear still
			// runs in finally.
			notifyListeners(1051, this);
		} finally {
			clear();
		}
	}
}
