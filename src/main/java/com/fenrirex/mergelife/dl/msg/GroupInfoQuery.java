package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GroupInfoQuery extends FramedOutPacket {

    public GroupInfoQuery(String sessionId, String deviceId, String index) {
        // Type 0x92. The session group comes first, then a device and index group.
        super(0x92);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId));
        sb.append(joinStringsBracketed(deviceId, index));
        setBody(sb.toString());
    }
}
