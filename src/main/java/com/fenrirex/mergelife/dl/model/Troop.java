/*
 * Describes a chat group entry in the contact list, with its id, name, owning group, owner and
 * manager flag all held in a private Bundle that writeToParcel writes out. Id and name start as ""
 * and the manager flag as false, while group and owner stay unset until their setters run.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群信息，联系人列表中显示的项
 */
public class Troop implements Parcelable {
	private Bundle bundle = new Bundle();

	public Troop() {
		bundle.putString("troop_id", "");
		bundle.putString("troop_name", "");
		bundle.putBoolean("troop_ismanager", false);
	}

	/** 群组id **/
	public final String getId() {
		return bundle.getString("troop_id");
	}

	/** 所属分组 **/
	public final void setGroup(int group) {
		bundle.putInt("troop_group", group);
	}

	public final void setId(String id) {
		bundle.putString("troop_id", id);
	}

	/** 是不是群管理 **/
	public final void setManager(boolean manager) {
		bundle.putBoolean("troop_ismanager", manager);
	}

	/** 群名称 **/
	public final String getName() {
		return bundle.getString("troop_name");
	}

	public final void setName(String name) {
		bundle.putString("troop_name", name);
	}

	/** 群主id **/
	public final void setOwner(String owner) {
		bundle.putString("troop_owner", owner);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(bundle);
	}
}
