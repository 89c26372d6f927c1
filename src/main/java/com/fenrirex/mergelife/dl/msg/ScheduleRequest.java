package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ScheduleRequest extends FramedOutPacket {

    public ScheduleRequest(String field1, String field2, String deviceId,
            int slot) {
        // Type 0x25E. The device id is encrypted, and the slot follows a constant "1#1#" in plain
        // text.
        super(0x25E);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field1, field2));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(deviceId);
        appendText(")][1#1#" + slot + "]");
    }
}
