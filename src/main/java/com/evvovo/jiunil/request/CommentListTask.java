/*
 * Fetches comments for an id, pid and type and reports three outcomes. It reports 1016 and stores
 * the comment list when done is 0 and the error code is 0, and 1018 when done is 1. Every other
 * case reports 1017, including an empty body and any exception. Comments are stored only on the
 * 1016 path, so getComments returns null until such a result.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListTask extends BaseTask {

	private String id;
	private String secret;
	private String pid;
	private List comments;
	private int type;

	public CommentListTask(String secret, String id, String pid, int type) {
		super(UrlManager.getInstance().getUrl(CommentListTask.class.toString()));

		this.id = id;
		this.secret = secret;
		this.pid = pid;
		this.type = type;
	}

	/**
	 * Returns an empty list, never null, both when "comments" is absent and when it is JSON null;
	 * for example, {"comments":["a","b"]} yields ["a","b"].
	 */
	private List parseComments(JSONObject response) throws JSONException {
		List list = new ArrayList();
		if (null == response.opt("comments")) { return list; }
		JSONArray rows = response.isNull("comments") ? null : response.getJSONArray("comments");
		if (null != rows && rows.length() > 0) {
			for (int i = 0; i < rows.length(); i++) {
				// Each element is read with getString, so the list holds strings.
				Object row = rows.getString(i);
				list.add(row);
			}
		}

		return list;
	}

	private void request() {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("secret", this.secret);
		hashMap.put("id", this.id);
		hashMap.put("pid", this.pid);
		hashMap.put("type", String.valueOf(this.type));

		try {
			String result = HttpUtils.getRequest(this, hashMap);
			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);

				// a missing "done" flag counts as -1, which, like any value but 0 or 1, reports 1017
				int done = -1;
				if (!response.isNull("done")) {
					done = response.getInt("done");
				}

				if (done == 0) {
					if (0 == super.getErrorCode()) {
						setComments(parseComments(response));
						notifyListeners(1016, this);
					}
					else {
						notifyListeners(1017, this);
					}
				}
				else if (done == 1) {
					// done == 1 reports 1018 without checking the error code.
					notifyListeners(1018, this);
				}
				else {
					notifyListeners(1017, this);
				}
			}
			else {
				notifyListeners(1017, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1017, this);
		}
	}

	public List getComments() {
		return comments;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	@Override
	public void run() {
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			setErrorMessage(e.toString());

			// Only exceptions that escape request's own try block reach here, and clear still runs
			// afterwards in finally.
			notifyListeners(1017, this);
		} finally {
			clear();
		}
	}
}
