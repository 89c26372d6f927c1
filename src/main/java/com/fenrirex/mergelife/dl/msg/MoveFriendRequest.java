package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class MoveFriendRequest extends FramedOutPacket {

    public MoveFriendRequest(String accountId, String friendId, int groupId) {
        // Type 0xB0. The group id is sent as decimal text after the friend.
        super(0xB0);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId));
        // groupId + "" gives decimal text. For example, 3 sends "3" and -1 sends "-1".
        sb.append(joinStringsBracketed(friendId, groupId + ""));
        setBody(sb.toString());
    }
}
