package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class AlarmAckRequest extends FramedOutPacket {

    public AlarmAckRequest(String account, String homeId, String deviceId) {
        // Type 0x390. The account and the home are dollar-joined, and the device goes in a
        // bracketed group.
        super(0x390);
        StringBuilder sb = new StringBuilder();
        // The dollar-joined account and home form the prefix, and the device group follows
        // unencrypted.
        sb.append(joinWithDollar(account, homeId));
        sb.append(joinStringsBracketed(deviceId));
        setBody(sb.toString());
    }
}
