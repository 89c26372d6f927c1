/*
 * Holds one group member's id, name, remark, manager flag, signature and state in a private
 * Bundle, and unlike Troop it is not Parcelable. The constructor presets the text keys to "" and
 * the manager flag to false, so getId and getName return "" before any setter runs, while getState
 * reads 0 until setState is called.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Bundle;

/**
 * 联系人列表item项--群组（成员）属性
 */
public final class TroopMember {
	private Bundle bundle;

	public TroopMember() {
		bundle = new Bundle();
		bundle.putString("troop_member_id", "");
		bundle.putString("troop_member_name", "");
		bundle.putString("troop_member_remark", "");
		bundle.putBoolean("troop_member_ismanager", false);
		bundle.putString("troop_member_signature", "");
	}

	/** 群成员id **/
	public final String getId() {
		return bundle.getString("troop_member_id");
	}

	/** 成员当前的状态 **/
	public final void setState(int state) {
		bundle.putInt("troop_member_state", state);
	}

	public final void setId(String id) {
		bundle.putString("troop_member_id", id);
	}

	/** 成员名称 **/
	public final String getName() {
		return bundle.getString("troop_member_name");
	}

	public final void setName(String name) {
		bundle.putString("troop_member_name", name);
	}

	/** 群里的状态 **/
	public final int getState() {
		return bundle.getInt("troop_member_state");
	}

	/** 成员签名 **/
	public final void setSignature(String signature) {
		bundle.putString("troop_member_signature", signature);
	}
}
