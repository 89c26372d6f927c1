package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [GroupInfo [GroupID] [GroupName]]
 *
 */
public final class GroupInfoInPacket extends TextPacket {
	String groupId, groupName, token;

	public GroupInfoInPacket(final int replyCode) {
		setType(570);
		setReplyCode(replyCode);
	}

	public final String getGroupId() {
		return groupId;
	}

	public final String getGroupName() {
		return groupName;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		token = list.get(0).get(0);
		
		groupId = list.get(1).get(0);
		groupName = list.get(1).get(1);

		if(getReplyCode() == 571){
			// Got the match reply code.
			setValid(true);
		}

		return true;
	}
}
