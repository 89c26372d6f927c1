package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class PageQuery extends FramedOutPacket {

    public PageQuery(String sessionId, String deviceId, int page) {
        // Type 0xB0. The page number is sent as decimal text after the device id.
        super(0xB0);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId));
        sb.append(joinStringsBracketed(deviceId, page + ""));
        setBody(sb.toString());
    }
}
