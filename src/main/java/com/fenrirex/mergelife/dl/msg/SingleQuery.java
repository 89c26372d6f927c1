package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SingleQuery extends FramedOutPacket {

    public SingleQuery(String field1) {
        // Type 0x8C with one bracketed field.
        super(0x8C);
        setBody(joinStringsBracketed(field1));
    }

}
