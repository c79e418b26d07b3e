package com.evvovo.jiunil.model;

import c.b.f;
import c.b.g;
import c.b.h;

import com.project.core.context.Loader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTypeItem implements Loader, Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	private SearchTypeItem parseItem(h json)
			throws g {

		SearchTypeItem item = new SearchTypeItem();

		// The id is read from the stid key.
		item.setId(json.j("stid") ? "" : json.h("stid"));

		item.setName(json.j("name") ? "" : json.h("name"));

		return item;
	}

	@Override
	public Object load(h json)
			throws g {
		return parse(json);
	}

	/**
	 * Returns a List of SearchTypeItem built from the searchtype array. Null input gives null, and
	 * when searchtype yields nothing the result is an empty list.
	 */
	public List parse(h json)
			throws g {

		if (json == null) {
			return null;
		}

		List items = new ArrayList();

		if (json.o("searchtype") != null) {
			f citems = null;

			citems = json.j("searchtype") ? null : json
					.e("searchtype");

			if (citems != null && citems.a() > 0) {

				for (int i = 0; i < citems.a(); i++) {
					items.add(parseItem(citems
							.f(i)));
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
