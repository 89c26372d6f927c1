package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [[[userId] [username] [nickname] [joinedTimestamp] [groupRole].
 *
 */
public final class GetGroupMembersInPacket extends TextPacket {
	String token;
	ArrayList members;

	public GetGroupMembersInPacket(final int replyCode) {
		setType(560);
		setReplyCode(replyCode);
	}

	public final ArrayList getMembers() {
		return members;
	}

/* Header : token [ [userId] [UserName] [nickName] [joinTimestamp] [groupRole]  ]*/
	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		
		token = list.remove(0).get(0);
		
		if (getReplyCode() == 561) {
			members = list;
			setValid(true);
		} 	
		
		return true;
	}
}
