package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [ [GroupId] [GroupName] [GroupIndex]] [Feedback: Success/bad]
 *
 */
public final class GetFriendGroupInPacket extends TextPacket {
	ArrayList friendGroups = new ArrayList();
	String errorMessage = "";

	public GetFriendGroupInPacket(final int replyCode) {
		setType(153);
		setReplyCode(replyCode);
	}

	public final ArrayList getFriendGroups() {
		return friendGroups;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		//Header : token [ [groupId, groupName, _index] [ ] [ ] ] [feedback message]  
		list.remove(0);	// id 和 名字 
		if (getReplyCode() == 154) {
			friendGroups = list;
			setValid(true);
		}else{
			errorMessage = list.get(0).get(0);
		}

		return true;
	}
}
