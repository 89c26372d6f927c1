package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class KeyValueRequest extends FramedOutPacket {

    public KeyValueRequest(String key, String value) {
        // Type 0x208 with the key and value dollar-joined.
        super(0x208);
        setBody(joinWithDollar(key, value));
    }

}
