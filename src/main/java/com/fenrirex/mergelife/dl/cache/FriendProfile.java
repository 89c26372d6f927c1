/*
 * Holds one friend's profile fields on top of RecordBase, set one field at a time through the
 * setters. Only uid, nickname, remark, email and city have getters. province, nationality,
 * language, signature, groupId, status and faceId can be read only through the package-private
 * fields by code in the same package.
 */
package com.fenrirex.mergelife.dl.cache;

public final class FriendProfile extends RecordBase {
	String uid;
	String nickname;
	String remark;
	String email;
	String city;
	String province;
	String nationality;
	String language;
	String signature;
	int groupId;
	int status;
	int faceId;
	
	public final void setGroupId(int value) {
		this.groupId = value;
	}
	
	public final void setUid(String value) {
		this.uid = value;
	}
	
	public final void setNickname(String value) {
		this.nickname = value;
	}
	
	public final void setStatus(int value) {
		this.status = value;
	}
	
	public final String getUid() {
		return this.uid;
	}
	
	public final String getNickname() {
		return this.nickname;
	}
	
	public final String getRemark() {
		return this.remark;
	}
	
	public final void setFaceId(int value) {
		this.faceId = value;
	}
	
	public final void setRemark(String value) {
		this.remark = value;
	}
	
	public final String getEmail() {
		return this.email;
	}
	
	public final void setEmail(String value) {
		this.email = value;
	}
	
	public final String getCity() {
		return this.city;
	}
	
	public final void setCity(String value) {
		this.city = value;
	}
	
	public final void setProvince(String value) {
		this.province = value;
	}
	
	public final void setNationality(String value) {
		this.nationality = value;
	}
	
	public final void setLanguage(String value) {
		this.language = value;
	}
	
	public final void setSignature(String value) {
		this.signature = value;
	}
}
