package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class HeartbeatRequest extends FramedOutPacket {

    public HeartbeatRequest() {
        // Type 0x3A with no body.
        super(0x3A);
    }

}
