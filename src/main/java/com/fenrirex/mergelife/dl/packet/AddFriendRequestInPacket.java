/*
 * Turns an incoming friend request into a RecordInfo entry. validate reads the sender id from the
 * first group and the receiver's id from the second, then fills in the current time, a fixed
 * request text and unread, unsent flags, and always marks the packet valid. getRequest returns
 * that record, which stays null until validate has run.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [From: Remark] [To: AccountID]
 *
 */
public final class AddFriendRequestInPacket extends TextPacket {
	private RecordInfo request;

	public AddFriendRequestInPacket() {
		setType(160);
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		request = new RecordInfo();
		// "10000" is the same friend id the notice lists use for system-built entries.
		request.friendId = "10000";
		request.selfId = list.get(1).get(0);
		request.senderId = list.get(0).get(0);
		// The time is the moment of parsing, not a time carried in the packet.
		request.time = System.currentTimeMillis();
		request.msg = request.senderId + " \n向你发出添加好友请求";
		request.msgType = 0;
		request.isRead = false;
		request.isSent = false;
		request.isTroop = false;
		setValid(true);

		return true;
	}

	public final RecordInfo getRequest() {
		return request;
	}
}
