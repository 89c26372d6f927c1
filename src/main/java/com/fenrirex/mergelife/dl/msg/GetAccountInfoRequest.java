package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class GetAccountInfoRequest extends FramedOutPacket {

    public GetAccountInfoRequest(String accountId, String token) {
        // Type 0x19. The token is encrypted inside a "#(...)" segment after the account id.
        super(0x19);
        // The account id and the encrypted token share one group, shaped "[id#(...)]".
        setBody("[" + accountId + "#(");
        appendEncrypted(token);
        appendText(")]");
    }
}
