/*
 * Stores a contact's basic account data (id, name, signature, remark, online state and group) as
 * entries of one Bundle, and parcels by writing only that Bundle. The default constructor presets
 * the four string keys to "", so their getters return "" on a fresh object, while state and group
 * are ints that read 0 until set. setBundle and the Bundle constructor replace the whole store,
 * which is how the creators restore parceled data.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SimpleAccount implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SimpleAccountCreator();

	/**
	 * Package-private and reassignable so the creator classes in this package can put a parceled
	 * Bundle in place directly.
	 */
	Bundle bundle = new Bundle();

	/***
	 * 初始化
	 * 
	 */
	public SimpleAccount() {
		super();
		bundle.putString("ac_id", "");
		bundle.putString("ac_name", "");
		bundle.putString("ac_sign", "");
		bundle.putString("ac_remark", "");
	}

	public SimpleAccount(Bundle bundle) {
		// The given Bundle is assigned, not copied, so changes made through either reference show
		// in both.
		this.bundle = bundle;
	}

	/***
	 * 设置bundle参数
	 * 
	 * @param bundle
	 */
	public final void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	/***
	 * 设置帐号在线状态
	 * 
	 * @param state
	 */
	public final void setState(int state) {
		bundle.putInt("ac_state", state);
	}

	/***
	 * 设置分组信息
	 * 
	 * @param group
	 */
	public final void setGroup(int group) {
		bundle.putInt("ac_group", group);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/***
	 * 设置帐号id
	 * 
	 * @param id
	 */
	public final void setId(String id) {
		bundle.putString("ac_id", id);
	}

	/***
	 * 设置帐号name
	 * 
	 * @param name
	 */
	public final void setName(String name) {
		bundle.putString("ac_name", name);
	}

	/***
	 * 设置帐号签名
	 * 
	 * @param sign
	 */
	public final void setSign(String sign) {
		bundle.putString("ac_sign", sign);
	}

	/***
	 * 获取bundle信息
	 * 
	 * @return
	 */
	public final Bundle getBundle() {
		return bundle;
	}

	/***
	 * 设置备注
	 * 
	 * @param remark
	 */
	public final void setRemark(String remark) {
		bundle.putString("ac_remark", remark);
	}

	/***
	 * 获取id
	 * 
	 * @return
	 */
	public final String getId() {
		return bundle.getString("ac_id");
	}

	/***
	 * 获取帐号名
	 * 
	 * @return
	 */
	public final String getName() {
		return bundle.getString("ac_name");
	}

	/***
	 * 获取签名
	 * 
	 * @return
	 */
	public final String getSign() {
		return bundle.getString("ac_sign");
	}

	/***
	 * 获取状态
	 * 
	 * @return
	 */
	public final int getState() {
		return bundle.getInt("ac_state");
	}

	/***
	 * 获取备注
	 * 
	 * @return
	 */
	public final String getRemark() {
		return bundle.getString("ac_remark");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBundle(bundle);
	}
}
