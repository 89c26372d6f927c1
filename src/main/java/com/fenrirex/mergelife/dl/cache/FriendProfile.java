package com.fenrirex.mergelife.dl.cache;

/**
 * Plain holder for a friend's profile fields. Only some fields have getters.
 */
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
	
	public final void setGroupId(int param) {
		this.groupId = param;
	}
	
	public final void setUid(String param) {
		this.uid = param;
	}
	
	public final void setNickname(String param) {
		this.nickname = param;
	}
	
	public final void setStatus(int param) {
		this.status = param;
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
	
	public final void setFaceId(int param) {
		this.faceId = param;
	}
	
	public final void setRemark(String param) {
		this.remark = param;
	}
	
	public final String getEmail() {
		return this.email;
	}
	
	public final void setEmail(String param) {
		this.email = param;
	}
	
	public final String getCity() {
		return this.city;
	}
	
	public final void setCity(String param) {
		this.city = param;
	}
	
	public final void setProvince(String param) {
		this.province = param;
	}
	
	public final void setNationality(String param) {
		this.nationality = param;
	}
	
	public final void setLanguage(String param) {
		this.language = param;
	}
	
	public final void setSignature(String param) {
		this.signature = param;
	}
}
