/*
 * Turns one JSON object into an ActivityInfo through the Loader entry point load, which delegates
 * to parse; the receiving instance only acts as a parser, and parsing never fills its own fields.
 */
package com.evvovo.jiunil.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.context.Loader;

public class ActivityInfo implements Loader {
	private int exist;
	private String activityId;
	private String name;
	private String message;
	private String deadline;

	public int getExist() {
		return exist;
	}

	@Override
	public Object load(JSONObject json)
			throws JSONException {
		return parse(json);
	}

	public void setExist(int exist) {
		this.exist = exist;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * Builds and returns a fresh instance; isNull is true for both a missing key and a JSON null,
	 * so such keys give exist -1 and empty strings, while a present value of the wrong type makes
	 * getInt or getString throw JSONException.
	 */
	public ActivityInfo parse(JSONObject json)
			throws JSONException {

		ActivityInfo actInfo = new ActivityInfo();
		actInfo.setExist(json.isNull("exist") ? -1 : json.getInt("exist"));
		actInfo.setActivityId(json.isNull("aid") ? "" : json.getString("aid"));
		actInfo.setName(json.isNull("name") ? "" : json.getString("name"));
		actInfo.setMessage(json.isNull("mess") ? "" : json.getString("mess"));
		actInfo.setDeadline(json.isNull("deadline") ? "" : json.getString("deadline"));
		return actInfo;
	}



	public String getActivityId() {
		return activityId;
	}

	public void setName(String name) {
		this.name = name;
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
