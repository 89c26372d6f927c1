/*
 * Builds the delete-friend request: the account as one bracketed group, then the friend and a
 * constant "0" as another, set as the packet body.
 */
package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class DeleteFriendRequest extends FramedOutPacket {

    public DeleteFriendRequest(String accountId, String friendId) {
        // Type 0x9F. The friend group ends with a constant "0".
        super(0x9F);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(accountId));
        sb.append(joinStringsBracketed(friendId, "0"));
        setBody(sb.toString());
    }

}
