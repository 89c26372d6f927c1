package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SimpleQuery extends FramedOutPacket {

    public SimpleQuery(String sessionId, String deviceId) {
        // Type 0x9F. The device group ends with a constant "0".
        super(0x9F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId));
        sb.append(joinStringsBracketed(deviceId, "0"));
        setBody(sb.toString());
    }

}
