package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SearchUserRequest extends FramedOutPacket {

    public SearchUserRequest(String accountId, String keyword, String extra) {
        // Type 0x99. The account stands alone, and the searched account and the extra field
        // share one group.
        super(0x99);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId));
        // The keyword and the extra field travel as plain text in one group after the account
        // group.
        sb.append(joinStringsBracketed(keyword, extra));
        setBody(sb.toString());
    }
}
