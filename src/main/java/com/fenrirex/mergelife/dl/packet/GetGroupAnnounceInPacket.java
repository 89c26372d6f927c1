package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [GroupId] [[LogMinID] [LogTime] [Announcement Sender] [Announcement]]
 *
 */
public final class GetGroupAnnounceInPacket extends TextPacket {
	String token, groupId;
	ArrayList announcements = new ArrayList();

	public GetGroupAnnounceInPacket(final int replyCode) {
		setType(520);
		setReplyCode(replyCode);
	}

	public final ArrayList getAnnouncements() {
		return announcements;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		
		token = list.get(0).get(0);
		groupId = list.get(0).get(1);
		
		list.remove(0);
		
		if (getReplyCode() == 521) {
			announcements = list;
			setValid(true);
		} 	

		return true;
	}
}
