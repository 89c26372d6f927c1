package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class LogoutRequest extends FramedOutPacket {

    public LogoutRequest(String accountId) {
        // Type 0x1E, sent one-way: no reply is awaited.
        super(0x1E);
        setBody(joinStringsBracketed(accountId));
        setOneWay();
    }
}
