package com.evvovo.jiunil.model;

import c.b.f;
import c.b.g;
import c.b.h;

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

	private NearbyShop parseItem(h json)
			throws g {

		NearbyShop item = new NearbyShop();

		item.setId(json.j("id") ? "" : json.h("id"));

		item.setName(json.j("name") ? "" : json.h("name"));

		item.setAddr(json.j("addr") ? "" : json.h("addr"));

		item.setScore(json.j("score") ? "" : json.h("score"));

		item.setDistance(json.j("distance") ? "" : json.h("distance"));

		// ranking falls back to -1 rather than 0.
		item.setRanking(json.j("ranking") ? -1 : json.d("ranking"));

		item.setEnvImg(json.j("envimg") ? "" : json.h("envimg"));

		f typeItem = null;

		// A new list is made for each item, so items never share one. Every item gets a list, even
		// when activitytype has no entries. The parser's own field is overwritten on each call.
		activityTypes = new ArrayList();

		typeItem = json.j("activitytype") ? null : json.e(
				"activitytype");

		if (typeItem != null && typeItem.a() > 0) {
			for (int i = 0; i < typeItem.a(); i++) {
				activityTypes.add(typeItem.h(i));
			}
		}

		item.setActivityTypes(activityTypes);

		return item;
	}

	@Override
	public Object load(h json)
			throws g {
		return parse(json);
	}

	/**
	 * Returns a List of NearbyShop, not a NearbyShop. Null input gives null, and when items yields
	 * nothing the result is an empty list.
	 */
	public List parse(h json)
			throws g {

		if (json == null) {
			return null;
		}

		List items = new ArrayList();

		if (json.o("items") != null) {
			f citems = null;

			citems = json.j("items") ? null : json
					.e("items");

			if (citems != null && citems.a() > 0) {

				for (int i = 0; i < citems.a(); i++) {
					items.add(parseItem(citems
							.f(i)));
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
