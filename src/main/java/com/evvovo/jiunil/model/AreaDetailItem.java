/*
 * Plain holder for one area entry's item id and name, filled by AreaList when it parses each
 * areadetail element.
 */
package com.evvovo.jiunil.model;

public class AreaDetailItem {

	private String itemId;
	private String name;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
