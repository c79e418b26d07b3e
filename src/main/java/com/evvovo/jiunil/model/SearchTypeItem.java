/*
 * Parses the searchtype array of a response into serializable id and name pairs; load delegates to
 * parse, which builds one new item per element through parseItem and leaves the parsing instance
 * unchanged.
 */
package com.evvovo.jiunil.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.context.Loader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTypeItem implements Loader, Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	private SearchTypeItem parseItem(JSONObject json)
			throws JSONException {

		SearchTypeItem item = new SearchTypeItem();

		// The id comes from the stid key; missing or null keys become empty strings.
		item.setId(json.isNull("stid") ? "" : json.getString("stid"));

		item.setName(json.isNull("name") ? "" : json.getString("name"));

		return item;
	}

	@Override
	public Object load(JSONObject json)
			throws JSONException {
		return parse(json);
	}

	/**
	 * Returns null for null input and an empty list when searchtype is missing, null or empty; a
	 * non-object element makes getJSONObject throw.
	 */
	public List parse(JSONObject json)
			throws JSONException {

		if (json == null) {
			return null;
		}

		List items = new ArrayList();

		if (json.opt("searchtype") != null) {
			JSONArray citems = null;

			citems = json.isNull("searchtype") ? null : json
					.getJSONArray("searchtype");

			if (citems != null && citems.length() > 0) {

				for (int i = 0; i < citems.length(); i++) {
					items.add(parseItem(citems
							.getJSONObject(i)));
				}
			}
		}

		return items;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
