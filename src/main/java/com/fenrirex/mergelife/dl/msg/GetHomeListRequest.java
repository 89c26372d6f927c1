package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetHomeListRequest extends FramedOutPacket {

    public GetHomeListRequest(String username) {
        // Type 0x230 with the user as the only group.
        super(0x230);
        // Only the user is sent. No home or password goes out.
        setBody(joinStringsBracketed(username));
    }
}
