package com.evvovo.jiunil.model;

import c.b.f;
import c.b.g;
import c.b.h;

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

	private AreaDetailItem parseArea(h json)
			throws g {
		AreaDetailItem area = null;

		area = new AreaDetailItem();

		area.setItemId(json.j("areadetailitemid") ? ""
				: json.h("areadetailitemid"));

		area.setName(json.j("name") ? "" : json.h(
				"name"));

		return area;
	}

	@Override
	public Object load(h json)
			throws g {
		return parse(json);
	}

	/**
	 * Returns a new AreaList instead of filling this one; null input gives null.
	 */
	public AreaList parse(h json)
			throws g {
		if (json == null) {
			return null;
		}

		AreaList areaList = new AreaList();

		h areaListObj = null;
		// Without arealist the result has neither a parent name nor areas.
		areaListObj = json.j("arealist") ? null : json.f("arealist");

		if (areaListObj != null) {

			// parentareaname is read from the outer object, not from arealist.
			areaList.setParentAreaName(json.j("parentareaname") ? ""
					: json.h("parentareaname"));

			if (areaListObj.o("areadetail") != null) {
				f areas = null;

				List areaArray = new ArrayList();

				areas = areaListObj.j("areadetail") ? null : areaListObj.e("areadetail");
				// areas stays null when areadetail has no entries, rather than becoming an empty
				// list.
				if (areas != null && areas.a() > 0) {

					for (int i = 0; i < areas.a(); i++) {
						areaArray.add(parseArea(areas
								.f(i)));
					}

					areaList.setAreas(areaArray);
				}
			}
		}

		return areaList;
	}
}
