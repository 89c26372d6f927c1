package com.fenrirex.mergelife.dl.model;

import java.util.ArrayList;
import java.util.List;

public final class Linkage {
	/**
	 * The device id and the name (version) value that the server sends back. The default
	 * constructor leaves both at 0.
	 */
	int id;
	int name;
	/**
	 * 这个items可能用作二维表格使用.
	 */
	List items = new ArrayList();

	public Linkage() {
		super();
	}

	public Linkage(int id, int name) {
		super();
		this.id = id;
		this.name = name;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void addItem(LinkageItem item) {
		items.add(item);
	}

	public final void setItems(List items) {
		// Accepts null. isEmpty treats a null list the same as an empty one.
		this.items = items;
	}

	public final int getName() {
		return name;
	}

	public final void setName(int name) {
		this.name = name;
	}

	public final List getItems() {
		// Returns the live list, so changes made by callers show up here.
		return items;
	}
	
	public final boolean isEmpty() {
		return (items == null || items.size() == 0);
	}
}
