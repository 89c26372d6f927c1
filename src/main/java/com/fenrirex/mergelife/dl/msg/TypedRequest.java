package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class TypedRequest extends FramedOutPacket {

    public TypedRequest(String field0, String field1, String field2) {
        // Type 0x23F. The third field is followed by a constant "1".
        super(0x23F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field0, field1));
        sb.append(joinStringsBracketed(field2, "1"));
        setBody(sb.toString());
    }
}
