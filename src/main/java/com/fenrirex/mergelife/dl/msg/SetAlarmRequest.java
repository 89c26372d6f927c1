package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SetAlarmRequest extends FramedOutPacket {

    public SetAlarmRequest(String username, String authPwd, String receiver,
            String deviceId) {
        // Type 0x391 with the same layout as CancelAlarmRequest but a different type code.
        super(0x391);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(username, receiver));
        sb.append("[(");
        // Setting the prefix and "[(" first puts the encrypted user, password and device inside
        // the group.
        setBody(sb.toString());
        appendEncrypted(username, authPwd, deviceId);
        appendText(")]");
    }
}
