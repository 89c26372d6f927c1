package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetDeviceListRequest extends FramedOutPacket {

    public GetDeviceListRequest(String username, String receiver) {
        // Type 0x1FE with the user and the home dollar-joined.
        super(0x1FE);
        // No bracketed group follows, so the dollar-joined prefix is the whole body.
        setBody(joinWithDollar(username, receiver));
    }

}
