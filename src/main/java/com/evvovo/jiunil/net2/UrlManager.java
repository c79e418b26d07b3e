/*
 * Maps request task classes to service urls, keyed by Class.toString, for example "class
 * com.evvovo.jiunil.request.SearchTask", so keys passed to getUrl or restrictTo must take that
 * form. A lazily created singleton holds a remote and a local map, and getUrl picks one by the
 * local and restricted flags.
 */
package com.evvovo.jiunil.net2;

import android.text.TextUtils;

import com.evvovo.jiunil.request.ActionTask;
import com.evvovo.jiunil.request.AddLocationTask;
import com.evvovo.jiunil.request.CommentListTask;
import com.evvovo.jiunil.request.DetailTask;
import com.evvovo.jiunil.request.NearbySearchTask;
import com.evvovo.jiunil.request.RouteListTask;
import com.evvovo.jiunil.request.SearchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: Service url manager class.
 */
public class UrlManager {
	private static String host = "server.example";

	private static UrlManager instance = null;
	private boolean local = true;
	private boolean restricted;

	private HashMap urlMap = new HashMap();
	private HashMap localUrlMap = new HashMap();
	private List allowedKeys = new ArrayList();

	private UrlManager() {
		super();

		// Local must be false before initUrls runs, so only the remote map is filled; the local
		// map stays empty, and every lookup therefore resolves through the remote map.
		this.setLocal(false);
		initUrls();
	}

	public static UrlManager getInstance() {
		synchronized (UrlManager.class) {
			if (instance == null) {
				instance = new UrlManager();
			}

			return instance;
		}
	}

	private void initUrls() {
		if (local) {
			localUrlMap.put(AddLocationTask.class.toString(), "");
		} else {
			urlMap.put(AddLocationTask.class.toString(), "http://" + host
					+ "/lm.action");
			urlMap.put(NearbySearchTask.class.toString(), "http://" + host
					+ "/localtop.action");
			// SearchTask and NearbySearchTask share this url.
			urlMap.put(SearchTask.class.toString(), "http://" + host
					+ "/localtop.action");
			urlMap.put(DetailTask.class.toString(), "http://" + host
					+ "/localtopdetail.action");
			urlMap.put(ActionTask.class.toString(), "http://" + host
					+ "/activitycoupon.action");
			urlMap.put(CommentListTask.class.toString(), "http://" + host
					+ "/comments.action");
			urlMap.put(RouteListTask.class.toString(), "http://" + host
					+ "/activity.action");
		}
	}

	public String getUrl(String key) {
		String url = null;

		if (isLocal()) {
			url = (String) (localUrlMap.get(key));
		} else if (isRestricted()) {
			// A key outside allowedKeys leaves url null here, which the fallback below then
			// replaces with the remote url.
			if (allowedKeys.contains(key)) {
				url = (String) (localUrlMap.get(key));
			}
		} else {
			url = (String) (urlMap.get(key));
		}

		// Fall back to the remote url when no local one is set
		if (TextUtils.isEmpty(url)) {
			url = (String) (urlMap.get(key));
		}

		return url;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	/**
	 * Adds to allowedKeys without clearing earlier entries, and nothing in this class sets
	 * restricted back to false.
	 */
	public void restrictTo(String... classes) {
		this.restricted = true;

		for (int i = 0; i < classes.length; i++) {
			allowedKeys.add(classes[i]);
		}
	}

	public boolean isRestricted() {
		return restricted;
	}

	public boolean isLocal() {
		return local;
	}
}
