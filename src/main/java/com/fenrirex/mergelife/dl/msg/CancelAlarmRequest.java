package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class CancelAlarmRequest extends FramedOutPacket {

    public CancelAlarmRequest(String username, String authPwd, String receiver,
            String deviceId) {
        // Type 0x394. The user appears both in the dollar-joined prefix and inside the encrypted
        // group.
        super(0x394);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(username, receiver));
        sb.append("[(");
        // The prefix and "[(" have to be in the body before the encrypted fields are appended
        // after them.
        setBody(sb.toString());
        appendEncrypted(username, authPwd, deviceId);
        // Closes the group opened above the encrypted fields.
        appendText(")]");
    }
}
