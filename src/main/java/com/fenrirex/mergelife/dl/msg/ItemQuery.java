package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ItemQuery extends FramedOutPacket {

    public ItemQuery(String sessionId) {
        // Type 0x96 with the session as the only group.
        super(0x96);
        setBody(joinStringsBracketed(sessionId));
    }
}
