/*
 * Parses the reply to a friend deletion: the second group holds the friend id and a success flag,
 * and the packet is valid only when that flag parses to 1.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token] [[FriendId] [Success]]
 *
 */
public final class DeleteFriendInPacket extends TextPacket {
	String friendId;

	public DeleteFriendInPacket() {
		setType(159);
	}

	public final String getFriendId() {
		return friendId;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		friendId = list.get(1).get(0);
		// A flag that is not a whole number makes parseInt throw NumberFormatException before
		// validity is set.
		int result = Integer.parseInt(list.get(1).get(1));
		if (result == 1) {
			setValid(true);
		}
		return true;
	}
}
