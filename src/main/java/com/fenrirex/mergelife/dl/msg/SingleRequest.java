package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SingleRequest extends FramedOutPacket {

    public SingleRequest(String id) {
        // Type 0x1B. The id is followed by a constant "0".
        super(0x1B);
        setBody(joinStringsBracketed(id, "0"));
    }

}
