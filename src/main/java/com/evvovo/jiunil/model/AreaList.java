/*
 * Parses a response holding an arealist object into one AreaList with a parent area name and a
 * list of AreaDetailItem entries.
 */
package com.evvovo.jiunil.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.project.core.context.Loader;

import java.util.ArrayList;
import java.util.List;

public class AreaList implements Loader {

	private String parentAreaName;

	public String getParentAreaName() {
		return parentAreaName;
	}

	public void setParentAreaName(String parentAreaName) {
		this.parentAreaName = parentAreaName;
	}

	private List areas;

	public List getAreas() {
		return areas;
	}

	public void setAreas(List areas) {
		this.areas = areas;
	}

	/**
	 * Missing or null areadetailitemid and name become empty strings.
	 */
	private AreaDetailItem parseArea(JSONObject json)
			throws JSONException {
		AreaDetailItem area = null;

		area = new AreaDetailItem();

		area.setItemId(json.isNull("areadetailitemid") ? ""
				: json.getString("areadetailitemid"));

		area.setName(json.isNull("name") ? "" : json.getString(
				"name"));

		return area;
	}

	@Override
	public Object load(JSONObject json)
			throws JSONException {
		return parse(json);
	}

	/**
	 * For non-null input the result is never null, but its fields stay null unless arealist is
	 * present; parentareaname is read from the outer object, not from arealist.
	 */
	public AreaList parse(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}

		AreaList areaList = new AreaList();

		JSONObject areaListObj = null;
		areaListObj = json.isNull("arealist") ? null : json.getJSONObject("arealist");

		if (areaListObj != null) {

			areaList.setParentAreaName(json.isNull("parentareaname") ? ""
					: json.getString("parentareaname"));

			if (areaListObj.opt("areadetail") != null) {
				JSONArray areas = null;

				List areaArray = new ArrayList();

				// Areas is set only when areadetail has at least one element, so an empty array
				// leaves getAreas returning null rather than an empty list.
				areas = areaListObj.isNull("areadetail") ? null : areaListObj.getJSONArray("areadetail");
				if (areas != null && areas.length() > 0) {

					for (int i = 0; i < areas.length(); i++) {
						areaArray.add(parseArea(areas
								.getJSONObject(i)));
					}

					areaList.setAreas(areaArray);
				}
			}
		}

		return areaList;
	}
}
