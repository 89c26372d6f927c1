package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class UpdateCheckRequest extends FramedOutPacket {

    public UpdateCheckRequest(String accountId) {
        // Type 0x398, answered by UpdateCheckPacket (920). Constant fields "0" and "2" follow the
        // account group.
        super(0x398);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId));
        // The "0" and "2" are fixed and share one group, so only the account varies.
        sb.append(joinStringsBracketed("0", "2"));
        setBody(sb.toString());
    }
}
