package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class KeyValueQuery extends FramedOutPacket {

    public KeyValueQuery(String key, String value) {
        // Type 0x1FE with the key and value dollar-joined.
        super(0x1FE);
        setBody(joinWithDollar(key, value));
    }

}
