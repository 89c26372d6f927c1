package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class AcceptFriendRequest extends FramedOutPacket {

    public AcceptFriendRequest(String accountId, String friendId, String answer, String extra) {
        // Sends type 0xA3 with a fixed field of "0" after the account.
        super(0xA3);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId, "0"));
        // The friend, answer and extra share one group, after the account group.
        sb.append(joinStringsBracketed(friendId, answer, extra));
        setBody(sb.toString());
    }
}
