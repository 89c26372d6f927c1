package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ExtendedRequest extends FramedOutPacket {

    public ExtendedRequest(String field1, String field2, String field3,
            String field4) {
        // Type 0x21C. The first field is in the prefix and is also encrypted, together with fields
        // two and four.
        super(0x21C);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(field1, field3));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(field1, field2, field4);
        appendText(")]");
    }
}
