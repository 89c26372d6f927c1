package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class MultiTargetRequest extends FramedOutPacket {

    public MultiTargetRequest(String sessionId, String myDeviceId, String... deviceIds) {
        // Type 0x1D. Each target device is encrypted in its own group, and the sender's own device
        // is always appended last.
        super(0x1D);
        setBody(joinStringsBracketed(sessionId, "0"));
        for (String deviceId : deviceIds) {
            appendText("[(");
            appendEncrypted(deviceId);
            appendText(")]");
        }
        appendText("[(");
        appendEncrypted(myDeviceId);
        appendText(")]");
    }
}
