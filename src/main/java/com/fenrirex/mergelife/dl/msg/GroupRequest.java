package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GroupRequest extends FramedOutPacket {

    public GroupRequest(String deviceId, String field2, String field3,
            String field4) {
        // Type 0x1F4. Only the third and fourth fields are encrypted, while the device id goes in
        // the plain prefix.
        super(0x1F4);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(deviceId, field2));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(field3, field4);
        appendText(")]");
    }
}
