package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ComplexRequest2 extends FramedOutPacket {

    public ComplexRequest2(String field1, String field2, String field3,
            String tags) {
        // Type 0x391 with the same layout as ComplexRequest but a different type code.
        super(0x391);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field1, field3));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(field1, field2, tags);
        appendText(")]");
    }
}
