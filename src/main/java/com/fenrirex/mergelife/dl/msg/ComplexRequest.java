package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ComplexRequest extends FramedOutPacket {

    public ComplexRequest(String field1, String field2, String field3,
            String tags) {
        // Type 0x394. The first field appears both in the dollar-joined prefix and inside the
        // encrypted group.
        super(0x394);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field1, field3));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(field1, field2, tags);
        appendText(")]");
    }
}
