package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 163 packet. A result code of 0 builds a notice record and 1 marks the packet valid.
 */
public final class FriendAcceptPacket extends TextPacket {
	String userId;
	String friendId;
	int resultCode;
	RecordInfo record;
	
	public FriendAcceptPacket() {
		this.setType(163);
	}
	
	@Override
	public final boolean validate(String content) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(content);
		
		// 记录用户id
		this.userId = parsedData.get(0).get(0);
		// 记录错误号
		this.resultCode = Integer.parseInt(parsedData.get(0).get(1));
		// 判断操作是否成功
		if(this.resultCode == 0) {
			// 生成会话记录
			this.record = new RecordInfo();
			// Notice records use "10000" as the nick, and remark holds the accepting user's id
			// from the first list.
			this.record.nick = "10000";
			this.record.account = parsedData.get(1).get(0);
			this.record.remark = parsedData.get(0).get(0);
			this.record.lastTime = System.currentTimeMillis();
			this.record.lastMsg = this.record.remark + " 已接受你的好友请求";
			// The unread count is 1 here, while RejectFriendPacket uses 2.
			this.record.unreadCount = 1;
			this.record.isTroop = false;
			this.record.isTop = false;
			this.record.isMuted = false;
		} else {
			// 记录好友id
			this.friendId = parsedData.get(1).get(0);
			// Codes other than 0 and 1 leave the packet invalid but still return true.
			if(this.resultCode == 1)
			{
				this.setValid(true);
			}
		}
		return true;
	}
	
	public final String getUserId() {
		return this.userId;
	}
}
