package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [To: Token [GroupID [GroupName]] ...] [Success]
 *
 */
public final class GetGroupListInPacket extends TextPacket {
	private String token;
	ArrayList groups = new ArrayList();

	public GetGroupListInPacket(final int replyCode) {
		setType(150);
		setReplyCode(replyCode);
	}

	public final ArrayList getGroups() {
		return groups;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		// Get token and the rest of the columns
		token = list.remove(0).get(0);
		
		if (getReplyCode() == 151) {
			// Got the match reply code.
			groups = list;
			setValid(true);
		} 
			

		return true;
	}
}
