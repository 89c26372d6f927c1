package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetTroopInfoRequest extends FramedOutPacket {

    public GetTroopInfoRequest(String accountId, String troopId) {
        // Type 0xBC. The account and the troop are followed by a constant "0".
        super(0xBC);
        // Same body as GetTroopMembersRequest. Only the type code differs.
        setBody(joinStringsBracketed(accountId, troopId, "0"));
    }

}
