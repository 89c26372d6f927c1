package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class TariffQuery extends FramedOutPacket {

    public TariffQuery(String deviceId, String sessionId) {
        // Type 0xA4. The device group comes before the session group, the reverse of most
        // requests.
        super(0xA4);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(deviceId, "0"));
        sb.append(joinStringsBracketed(sessionId));
        setBody(sb.toString());
    }
}
