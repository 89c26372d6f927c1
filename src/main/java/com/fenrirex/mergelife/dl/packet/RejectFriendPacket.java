/*
 * Reads a reply whose first list holds user id and result code. Code 0 builds an unread notice
 * RecordInfo, with selfId taken from the second list. Any other code reads a friend id from the
 * second list instead, and only code 1 marks the packet valid.
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 164. It has the same layout as FriendAcceptPacket, but with reject text and a message type
 * of 2.
 */
public final class RejectFriendPacket extends TextPacket {
	String userId;
	String friendId;
	int resultCode;
	RecordInfo record;
	
	public RejectFriendPacket() {
		this.setType(164);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// 记录用户id
		this.userId = parsedData.get(0).get(0);
		// 记录错误号
		this.resultCode = Integer.parseInt(parsedData.get(0).get(1));
		
		// 判断操作是否成功
		if(this.resultCode == 0) {
			// 生成会话记录
			this.record = new RecordInfo();
			// FriendAcceptPacket files its notices under the same "10000" friend id, so accept and
			// reject notices share one conversation.
			this.record.friendId = "10000";
			this.record.selfId = parsedData.get(1).get(0);
			this.record.senderId = parsedData.get(0).get(0);
			// The time is the local receive time, not a value sent in the packet.
			this.record.time = System.currentTimeMillis();
			this.record.msg = this.record.senderId + " 已拒绝你的好友请求";
			this.record.msgType = 2;
			this.record.isRead = false;
			this.record.isSent = false;
			this.record.isTroop = false;
		} else {
			// 记录好友id
			this.friendId = parsedData.get(1).get(0);
			if(this.resultCode == 1)
			{
				this.setValid(true);
			}
		}
		// Returns true for every result code; on code 0 isValid stays false even though a record
		// was built.
		return true;
	}
	
	public final String getUserId() {
		return this.userId;
	}
}
