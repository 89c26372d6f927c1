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
		// "10000" is the same nick the notice lists use for system-built entries.
		request.nick = "10000";
		request.account = list.get(1).get(0);
		request.remark = list.get(0).get(0);
		request.lastTime = System.currentTimeMillis();
		request.lastMsg = request.remark + " \n向你发出添加好友请求";
		request.unreadCount = 0;
		request.isTroop = false;
		request.isTop = false;
		request.isMuted = false;
		setValid(true);

		return true;
	}

	public final RecordInfo getRequest() {
		return request;
	}
}
