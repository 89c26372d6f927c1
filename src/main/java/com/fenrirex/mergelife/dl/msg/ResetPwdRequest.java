package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ResetPwdRequest extends FramedOutPacket {

    public ResetPwdRequest(String account, String newPassword, String... answers) {
        // Type 0x1D. Each answer is encrypted in its own group, and the new password is always
        // appended last.
        super(0x1D);
        setBody(joinStringsBracketed(account, "0"));
        // Answers go out in argument order. With no answers, the new password directly follows the
        // account group.
        for (String answer : answers) {
            appendText("[(");
            appendEncrypted(answer);
            appendText(")]");
        }
        appendText("[(");
        appendEncrypted(newPassword);
        appendText(")]");
    }
}
