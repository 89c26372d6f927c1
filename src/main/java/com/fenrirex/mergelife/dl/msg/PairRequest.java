package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class PairRequest extends FramedOutPacket {

    public PairRequest(String field1, String field2) {
        // Type 0x8F. The two fields go in two separate bracketed groups.
        super(0x8F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(field1));
        sb.append(joinStringsBracketed(field2));
        setBody(sb.toString());
    }

}
