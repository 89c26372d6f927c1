package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class AddressQuery extends FramedOutPacket {

    public AddressQuery(String field1, String field2, String field3) {
        // Type 0x10. Fields two and three are each sent encrypted inside their own "[(...)]"
        // group.
        super(0x10);
        appendText("[" + field1 + "][(");
        appendEncrypted(field2);
        appendText(")][(");
        appendEncrypted(field3);
        appendText(")]");
    }
}
