/*
 * Builds the login packet: the account in plain text, the password encrypted, and a closing "#1".
 */
package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class LoginRequest extends FramedOutPacket {

    /**
     * Reply codes a login can get (21 logged in, 22 wrong password, 23 unknown account).
     */
    final static int[] REPLY_CODES = {0x15, 0x16, 0x17};

    public LoginRequest(String account, String password) {
        super(0x14);
        // The replies with these codes are matched to this request.
        setReplyCodes(REPLY_CODES);
        appendText("[" + account + "#(");
        appendEncrypted(password);
        appendText(")#1]");
    }

    @Override
    public final boolean accept(Connector connector) {
        // Sending goes through the connector's sendLogin.
        return connector.sendLogin(this);
    }
}
