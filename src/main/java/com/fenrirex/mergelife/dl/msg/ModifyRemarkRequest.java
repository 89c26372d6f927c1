package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ModifyRemarkRequest extends FramedOutPacket {

    public ModifyRemarkRequest(String accountId, String friendId, String remark) {
        // Type 0x92. The account group comes first, then a friend and remark group.
        super(0x92);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId));
        // The remark goes out as plain text, unencrypted, in the same group as the friend id.
        sb.append(joinStringsBracketed(friendId, remark));
        setBody(sb.toString());
    }
}
