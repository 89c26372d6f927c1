package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetFriendListRequest extends FramedOutPacket {

    public GetFriendListRequest(String accountId) {
        // Type 0x8C with the account as the only group.
        super(0x8C);
        // No constant field follows, unlike the trailing "0" in GetTroopListRequest.
        setBody(joinStringsBracketed(accountId));
    }

}
