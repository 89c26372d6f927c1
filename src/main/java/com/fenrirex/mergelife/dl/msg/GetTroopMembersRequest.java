package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetTroopMembersRequest extends FramedOutPacket {

    public GetTroopMembersRequest(String accountId, String troopId) {
        // Type 0xBD. The account and the troop are followed by a constant "0".
        super(0xBD);
        // Same layout as GetTroopInfoRequest. Only the type code tells them apart.
        setBody(joinStringsBracketed(accountId, troopId, "0"));
    }

}
