package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class RunModeRequest extends FramedOutPacket {

    public RunModeRequest(String username, String authPwd, String receiver,
            String modeId) {
        // Type 0x21C. The user is in the prefix and is also encrypted, together with the auth
        // password and the mode.
        super(0x21C);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(username, receiver));
        sb.append("[(");
        // The prefix and "[(" are set first so the encrypted user, password and mode fall inside
        // that group.
        setBody(sb.toString());
        appendEncrypted(username, authPwd, modeId);
        appendText(")]");
    }
}
