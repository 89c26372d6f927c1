package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class CountRequest extends FramedOutPacket {

    public CountRequest(String sessionId, int count) {
        // Type 0x1F. The count is sent as decimal text followed by a constant "0".
        super(0x1F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId));
        sb.append(joinStringsBracketed(count + "", "0"));
        setBody(sb.toString());
    }
}
