/*
 * Parses a friend list reply: the first group's first entry is the token, and each remaining group
 * is stored as one friend entry when the reply code is 141. With any other code, getFriends
 * returns the empty initial list.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;
import com.fenrirex.mergelife.util.Logger;

import java.util.ArrayList;

/**
 * [To: Token [[minUserId [[GroupId] ...]] ...]] [Success]
 *
 */
public final class GetFriendListInPacket extends TextPacket {
	String token;
	ArrayList friends = new ArrayList();

	public GetFriendListInPacket(final int replyCode) {
		setType(140);
		setReplyCode(replyCode);
	}

	public final ArrayList getFriends() {
		return friends;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		// remove(0) both reads the token and drops the header, so friends holds only the later
		// groups.
		token = list.remove(0).get(0);
		
		if (getReplyCode() == 141) {
			// Got the match reply code.
			friends = list;
			Logger.debug("GetFriendListInPacket", "FriendList size:" + friends.size());
			setValid(true);
		} 	

		return true;
	}
}
