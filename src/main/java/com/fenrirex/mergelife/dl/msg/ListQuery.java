package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ListQuery extends FramedOutPacket {

    public ListQuery(String sessionId) {
        // Type 0x7B with the session as the only group.
        super(0x7B);
        setBody(joinStringsBracketed(sessionId));
    }
}
