package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetUserDetailRequest extends FramedOutPacket {

    public GetUserDetailRequest(String accountId, String friendId) {
        // Type 0x8F. The account and the friend go in two separate bracketed groups.
        super(0x8F);
        StringBuilder sb = new StringBuilder();
        // Same two-group layout as AddFriendRequest. Only the type code tells them apart.
        sb.append(joinStringsBracketed(accountId));
        sb.append(joinStringsBracketed(friendId));
        setBody(sb.toString());
    }

}
