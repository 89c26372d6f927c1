/*
 * Parses the reply to an add-friend request: it keeps the first entry of the second group as the
 * friend id, and marks the packet valid only when the reply code given at construction is 161.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token] [[FriendId] ...]
 *
 */
public final class AddFriendInPacket extends TextPacket {
	String friendId;

	public AddFriendInPacket(final int replyCode) {
		setType(160);
		setReplyCode(replyCode);
	}


	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		friendId = list.get(1).get(0);
		if(getReplyCode() == 161){
			// Got the match reply code.
			setValid(true);
		}

		// Validity is carried only by setValid, since true is returned whatever the reply code.
		return true;
	}
}
