package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetGroupListRequest extends FramedOutPacket {

    public GetGroupListRequest(String accountId) {
        // Type 0x96 with the account as the only group.
        super(0x96);
        // The account group is the whole body, and nothing is encrypted.
        setBody(joinStringsBracketed(accountId));
    }
}
