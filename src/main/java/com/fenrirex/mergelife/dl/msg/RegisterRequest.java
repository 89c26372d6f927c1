package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class RegisterRequest extends FramedOutPacket {

    /**
     * Nothing is appended here, so all body content comes from outside.
     */
    public RegisterRequest() {
        // Type 0xA register. RegisterHandler fills in the body.
        super(0xA);
    }
}
