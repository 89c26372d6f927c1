package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class HeartbeatRequest extends FramedOutPacket {

    public HeartbeatRequest() {
        // Type 0xD heartbeat with no body.
        super(0xD);
    }
}
