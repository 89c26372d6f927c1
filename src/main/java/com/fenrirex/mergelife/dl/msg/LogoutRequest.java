package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class LogoutRequest extends FramedOutPacket {

    public LogoutRequest() {
        // Type 0xA logout with no body.
        super(0xA);
    }
}
