package com.fenrirex.mergelife.dl.model;

public final class LinkageItem {
	/**
	 * Grid position and span of one cell. Spans default to 0, not 1.
	 */
	int column; // eg. 0 1 2 3
	int colSpan;
	int row; // eg. 0 1 2 3
	int rowSpan;
	/**
	 * New items start visible.
	 */
	boolean visible = true;

	public LinkageItem() {
		super();
		row = colSpan = rowSpan = column = 0;
	}

	public final int getColumn() {
		return column;
	}

	public final void setColumn(int column) {
		this.column = column;
	}

	public final void copyFrom(LinkageItem item) {
		// Copies all five fields, so both items describe the same cell afterwards. item must be
		// non-null.
		row = item.row;
		column = item.column;
		rowSpan = item.rowSpan;
		colSpan = item.colSpan;
		visible = item.visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final int getRow() {
		return row;
	}

	public final void setRow(int row) {
		this.row = row;
	}

	public final int getRowSpan() {
		return rowSpan;
	}

	public final void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public final int getColSpan() {
		return colSpan;
	}

	public final void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}

	public final boolean isVisible() {
		return visible;
	}
}
