/*
 * Plain holder for a list row's title, subtitle and icon url; nothing in it parses or checks
 * values, so each field stays null until set.
 */
package com.evvovo.jiunil.model;

/**
 * @Description: List item model class.
 */
public class ListItem {
	private String title;
	private String subtitle;
	private String iconUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}
