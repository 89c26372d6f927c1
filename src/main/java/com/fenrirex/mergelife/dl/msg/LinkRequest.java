package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class LinkRequest extends FramedOutPacket {

    public LinkRequest(String sessionId, String token) {
        // Type 0x19. The token is encrypted inside a "#(...)" segment after the session.
        super(0x19);
        setBody("[" + sessionId + "#(");
        appendEncrypted(token);
        appendText(")]");
    }
}
