package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class VerifyPwdAnswersRequest extends FramedOutPacket {

    public VerifyPwdAnswersRequest(String account, String... answers) {
        // Type 0x1C. Each answer is encrypted in its own group, and passing no answers sends only
        // the account group.
        super(0x1C);
        setBody(joinStringsBracketed(account, "0"));

        for (String answer : answers) {
            appendText("[(");
            appendEncrypted(answer);
            appendText(")]");
        }
    }
}
