package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [GroupId] [[LogMinID] [LogTime] [UserId] [MsgType] {[MsgPackage] ...}],
 *
 */
public final class GetGroupMessageInPacket extends TextPacket {
	String token, groupId;
	ArrayList messages = new ArrayList();

	public GetGroupMessageInPacket(final int replyCode) {
		setType(510);
		setReplyCode(replyCode);
	}

	public final ArrayList getMessages() {
		return messages;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		
		token = list.get(0).get(0);
		groupId = list.get(0).get(1);
		
		list.remove(0);
		
		if (getReplyCode() == 511) {
			messages = list;
			setValid(true);
		} 	

		return true;
	}
}
