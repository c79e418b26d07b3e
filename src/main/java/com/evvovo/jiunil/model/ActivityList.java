/*
 * Parses the activityitem array of a response into a list of ActivityList objects, one per
 * element, with load handing over to parse and parse calling parseItem for each element in array
 * order. The instance doing the parsing only builds results; each result is a new object holding
 * overdue, id, name, message and deadline.
 */
package com.evvovo.jiunil.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.context.Loader;

import java.util.ArrayList;
import java.util.List;

public class ActivityList implements Loader {

	private int overdue;

	public int getOverdue() {
		return overdue;
	}

	public void setOverdue(int overdue) {
		this.overdue = overdue;
	}

	private String id;

	public void setId(String id) {
		this.id = id;
	}

	private String name;
	private String message;
	private String deadline;

	@Override
	public Object load(JSONObject json)
			throws JSONException {
		return parse(json);
	}

	/**
	 * Returns null for null input, and an empty list when activityitem is missing, null or empty;
	 * an element that is not an object makes getJSONObject throw.
	 */
	public List parse(JSONObject json)
			throws JSONException {

		if (json == null) {
			return null;
		}

		List items = new ArrayList();

		if (json.opt("activityitem") != null) {
			JSONArray citems = null;

			citems = json.isNull("activityitem") ? null : json
					.getJSONArray("activityitem");

			if (citems != null && citems.length() > 0) {

				for (int i = 0; i < citems.length(); i++) {
					items.add(parseItem(citems
							.getJSONObject(i)));
				}
			}
		}

		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ActivityList parseItem(JSONObject json)
			throws JSONException {

		ActivityList item = new ActivityList();

		// Overdue becomes -1 when the key is missing or null.
		item.setOverdue(json.isNull("overdue") ? -1 : json.getInt("overdue"));

		item.setId(json.isNull("id") ? "" : json.getString("id"));

		item.setName(json.isNull("name") ? "" : json.getString("name"));

		// The message text comes from the mess key, as in ActivityInfo.
		item.setMessage(json.isNull("mess") ? "" : json.getString("mess"));

		item.setDeadline(json.isNull("deadline") ? "" : json.getString("deadline"));

		return item;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getDeadline() {
		return deadline;
	}
}
