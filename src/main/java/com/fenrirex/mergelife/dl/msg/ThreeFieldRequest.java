package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ThreeFieldRequest extends FramedOutPacket {

    public ThreeFieldRequest(String field1, String field2, String field3) {
        // Type 0x99. The first field stands alone, and the second and third share one group.
        super(0x99);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(field1));
        sb.append(joinStringsBracketed(field2, field3));
        setBody(sb.toString());
    }
}
