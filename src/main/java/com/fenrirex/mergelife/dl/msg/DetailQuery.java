package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class DetailQuery extends FramedOutPacket {

    public DetailQuery(String id) {
        // Type 0x230 with the id as the only group.
        super(0x230);
        setBody(joinStringsBracketed(id));
    }
}
