package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class BulkRequest extends FramedOutPacket {

    public BulkRequest(String field1, String field2, String field3,
            String field4, String field5) {
        // Type 0x226. The first field is in the prefix and is also encrypted, together with fields
        // two, four and five.
        super(0x226);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field1, field3));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(field1, field2, field4, field5);
        appendText(")]");
    }
}
