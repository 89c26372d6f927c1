package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ModifySignatureRequest extends FramedOutPacket {

    public ModifySignatureRequest(String accountId, String token, String signature) {
        // Type 0x2C. The token is encrypted inside "[(", followed by ")#" and then the signature
        // in plain text.
        super(0x2C);
        StringBuilder sb = new StringBuilder();
        // The fixed "0" follows the account. The token group opens before setBody, so the
        // encryption lands inside it.
        sb.append(joinStringsBracketed(accountId, "0"));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(token);
        appendText(")#" + signature + "]");
    }
}
