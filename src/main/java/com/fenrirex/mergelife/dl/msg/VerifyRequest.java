package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class VerifyRequest extends FramedOutPacket {

    public VerifyRequest(String sessionId, String token) {
        // Type 0xBD. The session and token are followed by a constant "0".
        super(0xBD);
        setBody(joinStringsBracketed(sessionId, token, "0"));
    }

}
