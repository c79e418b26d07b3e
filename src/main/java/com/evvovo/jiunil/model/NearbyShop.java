/*
 * Parses the items array of a response into NearbyShop entries: load delegates to parse, which
 * walks the array in order and calls parseItem for each element. Each entry carries id, name,
 * address, score, distance, ranking, an environment image and a list of activity type strings. The
 * parsing instance only builds results, but parseItem also writes its activityTypes field, so that
 * field ends up holding the list given to the last parsed entry.
 */
package com.evvovo.jiunil.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.context.Loader;

import java.util.ArrayList;
import java.util.List;

public class NearbyShop implements Loader {

	private String id;
	private String name;
	private String addr;
	private String score;
	private String distance;
	private int ranking;
	private List activityTypes;
	private String envImg;

	private NearbyShop parseItem(JSONObject json)
			throws JSONException {

		NearbyShop item = new NearbyShop();

		item.setId(json.isNull("id") ? "" : json.getString("id"));

		item.setName(json.isNull("name") ? "" : json.getString("name"));

		item.setAddr(json.isNull("addr") ? "" : json.getString("addr"));

		item.setScore(json.isNull("score") ? "" : json.getString("score"));

		item.setDistance(json.isNull("distance") ? "" : json.getString("distance"));

		// Ranking becomes -1 when missing or null; score and distance stay strings as sent.
		item.setRanking(json.isNull("ranking") ? -1 : json.getInt("ranking"));

		item.setEnvImg(json.isNull("envimg") ? "" : json.getString("envimg"));

		JSONArray typeItem = null;

		// A new list is made per element and shared by this parser's field and the new item; a
		// missing, null or empty activitytype leaves the item with an empty list, never null.
		activityTypes = new ArrayList();

		typeItem = json.isNull("activitytype") ? null : json.getJSONArray(
				"activitytype");

		if (typeItem != null && typeItem.length() > 0) {
			for (int i = 0; i < typeItem.length(); i++) {
				activityTypes.add(typeItem.getString(i));
			}
		}

		item.setActivityTypes(activityTypes);

		return item;
	}

	@Override
	public Object load(JSONObject json)
			throws JSONException {
		return parse(json);
	}

	/**
	 * Returns null for null input and an empty list when items is missing, null or empty.
	 */
	public List parse(JSONObject json)
			throws JSONException {

		if (json == null) {
			return null;
		}

		List items = new ArrayList();

		if (json.opt("items") != null) {
			JSONArray citems = null;

			citems = json.isNull("items") ? null : json
					.getJSONArray("items");

			if (citems != null && citems.length() > 0) {

				for (int i = 0; i < citems.length(); i++) {
					items.add(parseItem(citems
							.getJSONObject(i)));
				}
			}
		}

		return items;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}



	public void setEnvImg(String envImg) {
		this.envImg = envImg;
	}

	public String getEnvImg() {
		return envImg;
	}

	public void setActivityTypes(List activityTypes) {
		this.activityTypes = activityTypes;
	}

	public List getActivityTypes() {
		return activityTypes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
