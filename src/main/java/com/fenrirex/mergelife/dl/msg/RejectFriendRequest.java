package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class RejectFriendRequest extends FramedOutPacket {

    public RejectFriendRequest(String accountId, String friendId) {
        // Type 0xA4. The account group ends with a constant "0", and the friend follows in its own
        // group.
        super(0xA4);
        StringBuilder sb = new StringBuilder();
        // Here the "0" sits in the account group, unlike DeleteFriendRequest, where it follows the
        // friend.
        sb.append(joinStringsBracketed(accountId, "0"));
        sb.append(joinStringsBracketed(friendId));
        setBody(sb.toString());
    }
}
