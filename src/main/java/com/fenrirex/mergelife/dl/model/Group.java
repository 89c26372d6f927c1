/*
 * Keeps a contact group's id, name, total member count and online member count in one Bundle, and
 * that Bundle is the only thing written to a parcel. The add and remove methods read the current
 * count, step it by one and store it back, and the remove methods stop at zero.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联系人分组实体类
 */
public class Group implements Parcelable {
	/**
	 * Package-private so GroupCreator can swap in the Bundle read from a parcel.
	 */
	Bundle bundle = new Bundle();
	public static final Parcelable.Creator CREATOR = new GroupCreator();

	public Group() {
		bundle.putString("group_name", "");
	}

	/***
	 * 设置总用户数
	 * 
	 * @param totalCount
	 */
	private void setTotalMember(int totalCount) {
		bundle.putInt("group_total_member", totalCount);
	}

	/***
	 * 获取分组id
	 * 
	 * @return
	 */
	public final int getId() {
		return bundle.getInt("group_id");
	}

	/***
	 * 设置分组id
	 * 
	 * @param id
	 */
	public final void setId(int id) {
		bundle.putInt("group_id", id);
	}

	/***
	 * 设置分组名
	 * 
	 * @param name
	 */
	public final void setName(String name) {
		bundle.putString("group_name", name);
	}

	/***
	 * 获取分组名
	 * 
	 * @return
	 */
	public final String getName() {
		return bundle.getString("group_name");
	}

	/***
	 * 设置在线人数
	 * 
	 * @param count
	 */
	public final void setOnlineMember(int count) {
		bundle.putInt("group_online_member", count);
	}

	/***
	 * 获取总数
	 * 
	 * @return
	 */
	public final int getTotalMember() {
		return bundle.getInt("group_total_member");
	}

	/***
	 * 增加用户数
	 */
	public final void addMember() {
		setTotalMember(1 + getTotalMember());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/***
	 * 减少用户数
	 */
	public final void removeMember() {
		// Floors at zero: a total of 3 becomes 2, while a total of 0 stays 0.
		int total = getTotalMember();
		if (total > 0) {
			setTotalMember(-1 + total);
		}
	}

	/***
	 * 获取在线人数
	 * 
	 * @return
	 */
	public final int getOnlineMember() {
		return bundle.getInt("group_online_member");
	}

	/***
	 * 添加在线用户
	 */
	public final void addOnlineMember() {
		setOnlineMember(1 + getOnlineMember());
	}

	/***
	 * 移除在线用户
	 */
	public final void removeOnlineMember() {
		// The online count is tracked apart from the total, and nothing here keeps it at or below
		// getTotalMember().
		int online = getOnlineMember();
		if (online > 0) {
			setOnlineMember(-1 + online);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(bundle);
	}
}
