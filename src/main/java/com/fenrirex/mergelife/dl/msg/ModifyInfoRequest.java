package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ModifyInfoRequest extends FramedOutPacket {

    /**
     * The constructor sets only the type and writes no body.
     */
    public ModifyInfoRequest() {
        // Type 0xD profile change. ModifyInfoSubmitListener fills in the body.
        super(0xD);
    }
}
