/*
 * Loads one ShopInfo for secret, pid, type and id. BaseTask parses the reply first. When its error
 * code is 0, the whole response object is passed to ShopInfo.load, stored as detail and reported
 * as 1012. A non-zero code or any exception reports 1013. Unlike ActionTask, type here is already
 * a String and is sent unchanged.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;
import com.evvovo.jiunil.model.ShopInfo;

import java.util.HashMap;
import java.util.Map;

public class DetailTask extends BaseTask {

	private String pid;
	private String secret;
	private String id;
	private String type;
	private ShopInfo detail;

	public DetailTask(String secret, String pid, String type, String id) {
		super(UrlManager.getInstance().getUrl(DetailTask.class.toString()));

		this.secret = secret;
		this.id = id;
		this.pid = pid;
		this.type = type;
	}

	private ShopInfo parseDetail(JSONObject response) throws JSONException {
		ShopInfo shopInfo = new ShopInfo();
		// load receives the full response rather than a sub-object, and its result is cast back to
		// ShopInfo. A failed cast is caught in request and reported as 1013.
		return (ShopInfo) shopInfo.load(response);
	}

	private void request() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("secret", this.secret);
		map.put("pid", this.pid);
		map.put("type", this.type);
		map.put("id", this.id);

		try {
			String result = HttpUtils.getRequest(this, map);

			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);

				if (0 == super.getErrorCode()) {
					// detail is assigned only here, so getDetail returns null after a failed run.
					setDetail(parseDetail(response));
					notifyListeners(1012, this);
				}
				else {
					notifyListeners(1013, this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1013, this);
		}
	}

	public ShopInfo getDetail() {
		return detail;
	}

	public void setDetail(ShopInfo detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			setErrorMessage(e.toString());

			notifyListeners(1013, this);
		} finally {
			clear();
		}
	}
}
