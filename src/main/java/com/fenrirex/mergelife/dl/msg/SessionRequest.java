package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SessionRequest extends FramedOutPacket {

    public SessionRequest(String sessionId) {
        // Type 0xBB. The session is followed by a constant "0".
        super(0xBB);
        setBody(joinStringsBracketed(sessionId, "0"));
    }

}
