package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class AddFriendRequest extends FramedOutPacket {

    public AddFriendRequest(String accountId, String friendId) {
        // Type 0xA0. The account and the asked account go in two separate bracketed groups.
        super(0xA0);
        StringBuilder sb = new StringBuilder();
        // The requesting account comes first, then the asked account, each in its own group.
        sb.append(joinStringsBracketed(accountId));
        sb.append(joinStringsBracketed(friendId));
        setBody(sb.toString());
    }

}
