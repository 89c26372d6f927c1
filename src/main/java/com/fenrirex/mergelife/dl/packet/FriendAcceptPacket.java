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
			// Notice records use "10000" as the friend id, and senderId holds the accepting user's id
			// from the first list.
			this.record.friendId = "10000";
			this.record.selfId = parsedData.get(1).get(0);
			this.record.senderId = parsedData.get(0).get(0);
			this.record.time = System.currentTimeMillis();
			this.record.msg = this.record.senderId + " 已接受你的好友请求";
			// The message type is 1 here, while RejectFriendPacket uses 2.
			this.record.msgType = 1;
			this.record.isRead = false;
			this.record.isSent = false;
			this.record.isTroop = false;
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
