package com.fenrirex.mergelife.dl.cache;

/**
 * Friend group as cached in the Groups table.
 */
public final class GroupInfo {

    int id;
    String name;
    int friendCount;
    int onlineFriendCount;
    long datetime;

    public GroupInfo(int id, String name, int friendCount, int onlineFriendCount, long datetime) {
        this.id = id;
        this.name = name;
        this.friendCount = friendCount;
        this.onlineFriendCount = onlineFriendCount;
        this.datetime = datetime;
    }
}
