package com.evvovo.jiunil.model;

import c.b.f;
import c.b.g;
import c.b.h;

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
	public Object load(h json)
			throws g {
		return parse(json);
	}

	/**
	 * Returns a List of ActivityList entries from activityitem. Null input gives null; otherwise
	 * the list may be empty but is never null.
	 */
	public List parse(h json)
			throws g {

		if (json == null) {
			return null;
		}

		List items = new ArrayList();

		if (json.o("activityitem") != null) {
			f citems = null;

			citems = json.j("activityitem") ? null : json
					.e("activityitem");

			if (citems != null && citems.a() > 0) {

				for (int i = 0; i < citems.a(); i++) {
					items.add(parseItem(citems
							.f(i)));
				}
			}
		}

		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Public, and returns a new entry without filling this instance. overdue falls back to -1, and
	 * the strings fall back to empty strings.
	 */
	public ActivityList parseItem(h json)
			throws g {

		ActivityList item = new ActivityList();

		item.setOverdue(json.j("overdue") ? -1 : json.d("overdue"));

		item.setId(json.j("id") ? "" : json.h("id"));

		item.setName(json.j("name") ? "" : json.h("name"));

		// The message text comes from the mess key, as in ActivityInfo2.
		item.setMessage(json.j("mess") ? "" : json.h("mess"));

		item.setDeadline(json.j("deadline") ? "" : json.h("deadline"));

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
