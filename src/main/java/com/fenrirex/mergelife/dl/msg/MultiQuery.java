package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class MultiQuery extends FramedOutPacket {

    public MultiQuery(String sessionId, String... deviceIds) {
        // Type 0x1C. Each device id is encrypted in its own group, and passing no ids sends only
        // the session group.
        super(0x1C);
        setBody(joinStringsBracketed(sessionId, "0"));

        for (String deviceId : deviceIds) {
            appendText("[(");
            appendEncrypted(deviceId);
            appendText(")]");
        }
    }
}
