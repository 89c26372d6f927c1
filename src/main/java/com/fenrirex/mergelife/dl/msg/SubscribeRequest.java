package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SubscribeRequest extends FramedOutPacket {

    /**
     * Index codes set on every SubscribeRequest.
     */
    final static int[] CODES = {0x15, 0x16, 0x17};

    public SubscribeRequest(String sessionId, String deviceId) {
        super(0x14);
        setIndexes(CODES);
        appendText("[" + sessionId + "#(");
        appendEncrypted(deviceId);
        appendText(")#1]");
    }

    @Override
    public final boolean accept(Connector connector) {
        return connector.sendLogin(this);
    }
}
