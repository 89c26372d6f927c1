package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ModifyPwdRequest extends FramedOutPacket {

    public ModifyPwdRequest(String accountId, String oldPassword, String newPassword) {
        // Type 0x10. The old and new passwords are each sent encrypted inside their own "[(...)]"
        // group.
        super(0x10);
        // No setBody is used here. The whole body is built by appends, starting with the plain
        // account id.
        appendText("[" + accountId + "][(");
        appendEncrypted(oldPassword);
        appendText(")][(");
        appendEncrypted(newPassword);
        appendText(")]");
    }
}
