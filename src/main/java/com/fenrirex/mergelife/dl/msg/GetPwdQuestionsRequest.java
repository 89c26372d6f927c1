package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetPwdQuestionsRequest extends FramedOutPacket {

    public GetPwdQuestionsRequest(String account) {
        // Type 0x1B. The account is followed by a constant "0".
        super(0x1B);
        // No password or token is sent, only the account.
        setBody(joinStringsBracketed(account, "0"));
    }

}
