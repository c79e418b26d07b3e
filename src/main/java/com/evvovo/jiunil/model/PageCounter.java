/*
 * Tracks paging progress: the current page, how many rows are loaded and the reported total, plus
 * a dirty flag that reset raises and that markClean or any of the three setters clears.
 */
package com.evvovo.jiunil.model;

import java.io.Serializable;

/**
 * @Description: Paging counter model class.
 */
public class PageCounter implements Serializable {
	private static final long serialVersionUID = -3766953423594906714L;

	private final int pageSize = 10;
	/**
	 * Capacity defaults to 10 and can only be changed through the constructor.
	 */
	private int capacity = 10;

	private int page;
	private int loaded;
	private int total;

	private boolean dirty;

	public PageCounter() {
		super();
	}

	public PageCounter(int capacity) {
		super();

		this.capacity = capacity;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setPage(int page) {
		this.dirty = false;
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setLoaded(int loaded) {
		this.dirty = false;
		this.loaded = loaded;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.dirty = false;
		this.total = total;
	}

	public int nextPage() {
		return ++page;
	}

	public int previousPage() {
		return --page;
	}

	/**
	 * Completion needs a positive total: total 0 gives false even when loaded is 5, while total 20
	 * with loaded 20 gives true.
	 */
	public boolean isComplete() {
		boolean complete = false;

		if (total > 0) {
			if (loaded >= total) {
				complete = true;
			}
		}

		return complete;
	}

	public void reset() {
		dirty = true;
		loaded = 0;
		page = 0;
		total = 0;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void markClean() {
		this.dirty = false;
	}
}
