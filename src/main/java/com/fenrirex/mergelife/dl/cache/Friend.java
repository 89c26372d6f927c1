/*
 * In-memory form of one Friends row, built and written by FriendDao. FriendDao reads and fills the
 * package-private fields directly, including groupId and faceId, which have no getters here.
 */
package com.fenrirex.mergelife.dl.cache;

public final class Friend {
	
	String uid;
    String name;
    String remark;
    int groupId;
    int status;
    int faceId;
    long datetime;

    public Friend() {
    }

    /**
     * Argument order matches FriendDao's cursor columns 1 through 7, so reordering the parameters
     * changes which column lands in which field.
     */
    public Friend(String uid, String name, String remark, int groupId, int status, int faceId, long datetime) {
        this.uid = uid;
        this.name = name;
        this.remark = remark;
        this.groupId = groupId;
        this.status = status;
        this.faceId = faceId;
        this.datetime = datetime;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String value) {
        this.uid = value;
    }


    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setRemark(String value) {
        this.remark = value;
    }

    public final void setGroupId(int value) {
        this.groupId = value;
    }

    public final void setDatetime(long value) {
        this.datetime = value;
    }

   
    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int value) {
        this.status = value;
    }
    
    /**
     * Sets faceId to 0 in memory only; the stored row keeps its old value until
     * FriendDao.saveFriend writes this object back.
     */
    public void clearFaceId() {
        this.faceId = 0;
    }
}
