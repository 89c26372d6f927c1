package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetNoticeListRequest extends FramedOutPacket {

    public GetNoticeListRequest(String accountId) {
        // Type 0x7B with the account as the only group.
        super(0x7B);
        // The account group alone is the body, with no trailing constant.
        setBody(joinStringsBracketed(accountId));
    }
}
