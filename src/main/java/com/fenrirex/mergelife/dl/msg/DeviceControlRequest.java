package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class DeviceControlRequest extends FramedOutPacket {

    public DeviceControlRequest(String username, String authPwd, String receiver,
            String deviceId, String command) {
        // Type 0x226. The user is in the prefix and is also encrypted, together with the auth
        // password, the device and the command.
        super(0x226);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(username, receiver));
        sb.append("[(");
        // The plain prefix and "[(" go in first so the encrypted user, password, device and
        // command land inside the group.
        setBody(sb.toString());
        appendEncrypted(username, authPwd, deviceId, command);
        appendText(")]");
    }
}
