package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class BalanceQuery extends FramedOutPacket {

    public BalanceQuery(String sessionId) {
        // Type 0x398. Constant fields "0" and "2" follow the session group.
        super(0x398);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId));
        String tail = "0";
        sb.append(joinStringsBracketed(tail, "2"));
        setBody(sb.toString());
    }
}
