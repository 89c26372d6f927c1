package com.fenrirex.mergelife.dl.model;

import java.util.ArrayList;
import java.util.List;

public final class Linkage {
	/**
	 * The page fields are only stored. The default constructor leaves both at 0.
	 */
	int pageIndex;
	int pageSize;
	/**
	 * 这个items可能用作二维表格使用.
	 */
	List items = new ArrayList();

	public Linkage() {
		super();
	}

	public Linkage(int pageIndex, int pageSize) {
		super();
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public final void addItem(LinkageItem item) {
		items.add(item);
	}

	public final void setItems(List items) {
		// Accepts null. isEmpty treats a null list the same as an empty one.
		this.items = items;
	}

	public final int getPageSize() {
		return pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public final List getItems() {
		// Returns the live list, so changes made by callers show up here.
		return items;
	}
	
	public final boolean isEmpty() {
		return (items == null || items.size() == 0);
	}
}
