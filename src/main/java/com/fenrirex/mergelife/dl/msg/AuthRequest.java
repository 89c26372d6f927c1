package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class AuthRequest extends FramedOutPacket {

    public AuthRequest(String deviceId, String timestamp) {
        // Type 0xBC. The device id and timestamp are followed by a constant "0".
        super(0xBC);
        setBody(joinStringsBracketed(deviceId, timestamp, "0"));
    }

}
