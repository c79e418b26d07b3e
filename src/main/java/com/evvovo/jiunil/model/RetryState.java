package com.evvovo.jiunil.model;

import java.io.Serializable;

/**
 * @Description: Task retry state model class.
 */
public class RetryState implements Serializable {
	private static final long serialVersionUID = -3766953423594906714L;

	private final int maxAttempts = 5;
	/**
	 * page starts at 1; reset restores that value, clears hasMore and marks the first page.
	 */
	private int page = 1;
	private boolean firstPage;
	private String hasMore;

	public String getHasMore() {
		return hasMore;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setHasMore(String hasMore) {
		this.hasMore = hasMore;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public int getPage() {
		return page;
	}

	public boolean isOverLimit() {
		return false;
	}

	public void reset() {
		hasMore = null;
		firstPage = true;
		page = 1;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	/**
	 * Only clears firstPage; page keeps its count.
	 */
	public void stop() {
		firstPage = false;
	}
}
