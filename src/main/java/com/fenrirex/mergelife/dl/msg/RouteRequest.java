package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class RouteRequest extends FramedOutPacket {

    public RouteRequest(String field1, String field2, String delta) {
        // Type 0x78. The first two fields are joined with a dollar sign, then the delta goes in a
        // bracketed group.
        super(0x78);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field1, field2));
        sb.append(joinStringsBracketed(delta));
        setBody(sb.toString());
    }
}
