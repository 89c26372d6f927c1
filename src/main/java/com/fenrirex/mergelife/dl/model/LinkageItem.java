package com.fenrirex.mergelife.dl.model;

public final class LinkageItem {
	/**
	 * One linkage target: the device or mode id, the action, the type (0 device, 1 mode), the delay
	 * in seconds and the enabled flag. Numbers default to 0.
	 */
	int id;
	int action;
	int type; // 0 设备, 1 模式
	int delay;
	/**
	 * New items start enabled.
	 */
	boolean enabled = true;

	public LinkageItem() {
		super();
		type = action = delay = id = 0;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void copyFrom(LinkageItem item) {
		// Copies all five fields, so both items describe the same target afterwards. item must be
		// non-null.
		type = item.type;
		id = item.id;
		delay = item.delay;
		action = item.action;
		enabled = item.enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final int getDelay() {
		return delay;
	}

	public final void setDelay(int delay) {
		this.delay = delay;
	}

	public final int getAction() {
		return action;
	}

	public final void setAction(int action) {
		this.action = action;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
