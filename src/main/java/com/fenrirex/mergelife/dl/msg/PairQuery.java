package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class PairQuery extends FramedOutPacket {

    public PairQuery(String field1, String field2) {
        // Type 0xA0. The two fields go in two separate bracketed groups.
        super(0xA0);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(field1));
        sb.append(joinStringsBracketed(field2));
        setBody(sb.toString());
    }

}
