package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class HeartbeatRequest extends FramedOutPacket {

    public HeartbeatRequest() {
        // Type 0x3A heartbeat; HeartbeatTask sets the body to the account id.
        super(0x3A);
    }

}
