/*
 * Sends id, aid, secret, pid and type through HttpUtils.getRequest and tells listeners the
 * outcome: 1014 when the error code that BaseTask.parseResponse leaves is 0, and 1015 when it is
 * not or when anything throws. The constructor fixes the endpoint and parameters, and run calls
 * request and then clear in its finally block.
 */
package com.evvovo.jiunil.request;

import android.text.TextUtils;

import org.json.JSONObject;

import com.project.core.net.HttpUtils;
import com.project.core.listener.BaseTask;
import com.evvovo.jiunil.net2.UrlManager;

import java.util.HashMap;
import java.util.Map;

public class ActionTask extends BaseTask {

	private String id;
	private String aid;
	private String pid;
	private String secret;
	private int type;

	public ActionTask(String secret, String id, String aid, String pid, int type) {
		// The URL is looked up by Class.toString, so the key is "class
		// com.evvovo.jiunil.request.ActionTask", not the bare class name.
		super(UrlManager.getInstance().getUrl(ActionTask.class.toString()));

		this.secret = secret;
		this.id = id;
		this.aid = aid;
		this.pid = pid;
		this.type = type;
	}

	private void request() {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("id", this.id);
		hashMap.put("aid", this.aid);
		hashMap.put("secret", this.secret);
		hashMap.put("pid", this.pid);
		// type is the only int parameter and is sent as its decimal text, so 3 becomes "3".
		hashMap.put("type", String.valueOf(this.type));

		try {
			String result = HttpUtils.getRequest(this, hashMap);
			if (!TextUtils.isEmpty(result)) {
				JSONObject response = new JSONObject(result);
				super.parseResponse(response);

				if (0 == super.getErrorCode()) {
					notifyListeners(1014, this);
				}
				else {
					notifyListeners(1015, this);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());
			notifyListeners(1015, this);
		}
	}

	@Override
	public void run() {
		try {
			request();
		} catch (Exception e) {
			e.printStackTrace();
			super.setErrorMessage(e.toString());

			notifyListeners(1015, this);
		} finally {
			clear();
		}

	}
}
