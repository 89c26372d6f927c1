package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetTroopListRequest extends FramedOutPacket {

    public GetTroopListRequest(String accountId) {
        // Type 0xBB. The account is followed by a constant "0".
        super(0xBB);
        // No troop id is sent. The account alone selects the list.
        setBody(joinStringsBracketed(accountId, "0"));
    }

}
