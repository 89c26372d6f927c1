package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class TripleQuery extends FramedOutPacket {

    public TripleQuery(String field0, String field1, String field2) {
        // Type 0x390. The first two fields are dollar-joined, and the third goes in a bracketed
        // group.
        super(0x390);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field0, field1));
        sb.append(joinStringsBracketed(field2));
        setBody(sb.toString());
    }
}
