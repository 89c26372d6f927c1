package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SetStatusRequest extends FramedOutPacket {

    public SetStatusRequest(String accountId, int status) {
        // Type 0x1F. The status is sent as decimal text followed by a constant "0".
        super(0x1F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId));
        // status + "" gives decimal text. For example, 2 sends "2", in one group with the fixed
        // "0".
        sb.append(joinStringsBracketed(status + "", "0"));
        setBody(sb.toString());
    }
}
