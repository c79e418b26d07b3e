package com.evvovo.jiunil.model;

import c.b.g;
import c.b.h;

import com.project.core.context.Loader;

public class ActivityInfo2 implements Loader {
	private int exist;
	private String activityId;
	private String name;
	private String message;
	private String deadline;

	public int getExist() {
		return exist;
	}

	@Override
	public Object load(h json)
			throws g {
		return parse(json);
	}

	public void setExist(int exist) {
		this.exist = exist;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	/**
	 * Has no null check, unlike the list parsers, so json must be non-null; ShopInfo only calls it
	 * with a non-null object. Returns a new instance.
	 */
	public ActivityInfo2 parse(h json)
			throws g {

		ActivityInfo2 actInfo = new ActivityInfo2();
		// exist falls back to -1, and the string fields fall back to empty strings.
		actInfo.setExist(json.j("exist") ? -1 : json.d("exist"));
		actInfo.setActivityId(json.j("aid") ? "" : json.h("aid"));
		actInfo.setName(json.j("name") ? "" : json.h("name"));
		actInfo.setMessage(json.j("mess") ? "" : json.h("mess"));
		actInfo.setDeadline(json.j("deadline") ? "" : json.h("deadline"));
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
