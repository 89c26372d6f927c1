package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetLinkageRequest extends FramedOutPacket {

    public GetLinkageRequest(String username, String receiver, String linkageId) {
        // Type 0x23F. The linkage id is followed by a constant "1".
        super(0x23F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(username, receiver));
        // The linkage id and the fixed "1" share one group after the dollar-joined user and home.
        sb.append(joinStringsBracketed(linkageId, "1"));
        setBody(sb.toString());
    }
}
