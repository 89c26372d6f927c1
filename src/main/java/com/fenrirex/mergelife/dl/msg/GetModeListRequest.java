package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetModeListRequest extends FramedOutPacket {

    public GetModeListRequest(String username, String receiver) {
        // Type 0x208 with the user and the home dollar-joined.
        super(0x208);
        // Same body as GetDeviceListRequest. Only the type code differs.
        setBody(joinWithDollar(username, receiver));
    }

}
