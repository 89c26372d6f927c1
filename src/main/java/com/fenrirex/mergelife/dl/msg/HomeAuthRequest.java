package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class HomeAuthRequest extends FramedOutPacket {

    public HomeAuthRequest(String username, String receiver, String authUser,
            String authPassword) {
        // Type 0x1F4. Only the auth user and password are encrypted, while the user and the home
        // go in the plain prefix.
        super(0x1F4);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(username, receiver));
        sb.append("[(");
        // The prefix and "[(" are set first so the encrypted auth user and password fall inside
        // that group.
        setBody(sb.toString());
        appendEncrypted(authUser, authPassword);
        appendText(")]");
    }
}
