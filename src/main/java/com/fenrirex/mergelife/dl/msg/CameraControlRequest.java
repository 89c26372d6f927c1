package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class CameraControlRequest extends FramedOutPacket {

    public CameraControlRequest(String user, String camera, String sessionKey,
            int command) {
        // Type 0x25E. The session key is encrypted, and the command follows a constant "1#1#" in
        // plain text.
        super(0x25E);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(user, camera));
        sb.append("[(");
        // setBody has to run before appendEncrypted so that the opening "[(" comes before the
        // encrypted session key.
        setBody(sb.toString());
        appendEncrypted(sessionKey);
        // The command goes out as decimal text. For example, 3 gives ")][1#1#3]".
        appendText(")][1#1#" + command + "]");
    }
}
