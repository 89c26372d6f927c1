/*
 * Holds a user profile as string and int entries in the Bundle inherited from SimpleAccount. It
 * adds gender, address, email, language, nation, province, city, birth, type and pay type to the
 * base id, name, sign and remark. Each getter and setter reads or writes one "ac_" key, so that
 * Bundle is the object's whole state and the only thing parceled. A new Account starts with "" for
 * most text keys, while one built from a Bundle or a parcel holds only what that Bundle carries.
 */
package com.fenrirex.mergelife.dl.model;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * 用户信息bean
 */
public class Account extends SimpleAccount {

	public Account() {
		super();
		// The super constructor has already set the base keys, and these puts add the profile keys
		// so their getters return "" rather than null. Birth is not preset, so getBirth returns
		// null until setBirth is called.
		Bundle bundle = getBundle();
		bundle.putString("ac_gender", "");
		bundle.putString("ac_addr", "");
		bundle.putString("ac_addr", "");
		bundle.putString("ac_email", "");
		bundle.putString("ac_lang", "");
		bundle.putString("ac_nation", "");
		bundle.putString("ac_province", "");
		bundle.putString("ac_city", "");
	}

	/**
	 * Android looks up CREATOR on the concrete class, so an Account read back from a parcel is an
	 * Account and not a SimpleAccount.
	 */
	public static final Parcelable.Creator CREATOR = new AccountCreator();

	public Account(Bundle bundle) {
		// Adopts the caller's Bundle without adding default keys, and later setters write into
		// that same Bundle.
		super(bundle);
	}

	/***
	 * 获取类型
	 * 
	 * @return
	 */
	public final int getType() {
		// Type and pay type are never preset, so both read 0 until set.
		return getBundle().getInt("ac_type");
	}

	/***
	 * 设置用户类型
	 * 
	 * @param type
	 */
	public final void setType(int type) {
		getBundle().putInt("ac_type", type);
	}

	/***
	 * 设置性别
	 * 
	 * @param gender
	 */
	public final void setGender(String gender) {
		getBundle().putString("ac_gender", gender);
	}

	/***
	 * 获取支付类型
	 * 
	 * @return
	 */
	public final int getPayType() {
		return getBundle().getInt("ac_paytype");
	}

	/***
	 * 设置用户支付类型
	 * 
	 * @param paytype
	 */
	public final void setPayType(int paytype) {
		getBundle().putInt("ac_paytype", paytype);
	}

	/***
	 * 设置出生日期
	 * 
	 * @param birth
	 */
	public final void setBirth(String birth) {
		getBundle().putString("ac_birth", birth);
	}

	/***
	 * 获取性别
	 * 
	 * @return
	 */
	public final String getGender() {
		return getBundle().getString("ac_gender");
	}

	/***
	 * 设置地址
	 * 
	 * @param addr
	 */
	public final void setAddr(String addr) {
		getBundle().putString("ac_addr", addr);
	}

	/***
	 * 获取中文的性别合理
	 * 
	 * @return
	 */
	public final String getGenderText() {
		// Only "F" maps to 女, and any other value, including the empty default, gives 男.
		return getGender().equals("F") ? "女" : "男";
	}

	/***
	 * 设置email
	 * 
	 * @param email
	 */
	public final void setEmail(String email) {
		getBundle().putString("ac_email", email);
	}

	/***
	 * 获取用户生日
	 * 
	 * @return
	 */
	public final String getBirth() {
		return getBundle().getString("ac_birth");
	}

	/***
	 * 设置语言
	 * 
	 * @param lang
	 */
	public final void setLang(String lang) {
		getBundle().putString("ac_lang", lang);
	}

	/***
	 * 获取用户地址
	 * 
	 * @return
	 */
	public final String getAddr() {
		return getBundle().getString("ac_addr");
	}

	/***
	 * 设置国家
	 * 
	 * @param nation
	 */
	public final void setNation(String nation) {
		getBundle().putString("ac_nation", nation);
	}

	/***
	 * 获取用户email
	 * 
	 * @return
	 */
	public final String getEmail() {
		return getBundle().getString("ac_email");
	}

	/***
	 * 设置省份
	 * 
	 * @param province
	 */
	public final void setProvince(String province) {
		getBundle().putString("ac_province", province);
	}

	/***
	 * 获取用户语言信息
	 * 
	 * @return
	 */
	public final String getLang() {
		return getBundle().getString("ac_lang");
	}

	/***
	 * 设置城市
	 * 
	 * @param city
	 */
	public final void setCity(String city) {
		getBundle().putString("ac_city", city);
	}

	/***
	 * 获取国家
	 * 
	 * @return
	 */
	public final String getNation() {
		return getBundle().getString("ac_nation");
	}

	/***
	 * 获取省份
	 * 
	 * @return
	 */
	public final String getProvince() {
		return getBundle().getString("ac_province");
	}

	/***
	 * 获取城市
	 * 
	 * @return
	 */
	public final String getCity() {
		return getBundle().getString("ac_city");
	}
}
