/*
 * Plain holder for one alarm record, with the same five fields that AlarmLogDao writes to
 * alarm_log. The fields are package-private, so classes in this package can read them without the
 * accessors.
 */
package com.fenrirex.mergelife.dl.cache;

public final class AlarmLogEntry {
	String user;
	String boxId;
	String devId;
	String devName;
	long timestamp;

	public final String getBoxId() {
		return boxId;
	}

	public final void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	public final String getDevId() {
		return devId;
	}

	public final void setDevId(String devId) {
		this.devId = devId;
	}

	public final String getDevName() {
		return devName;
	}

	public final void setDevName(String devName) {
		this.devName = devName;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final String getUser() {
		return user;
	}

	public final void setUser(String user) {
		this.user = user;
	}

}
