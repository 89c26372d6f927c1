package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class TokenRequest extends FramedOutPacket {

    String token;
    String secret;

    public TokenRequest(String sessionId, String key, String value) {
        // Type 0x23A. The key and value are kept on the object after sending, and getToken returns
        // the key.
        super(0x23A);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId));
        sb.append(joinStringsBracketed(key, value));
        setBody(sb.toString());
        this.token = key;
        this.secret = value;
    }

    public final String getToken() {
        return token;
    }

}
