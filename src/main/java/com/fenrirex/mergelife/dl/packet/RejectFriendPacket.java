package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 164. It has the same layout as FriendAcceptPacket, but with reject text and an unread count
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
			this.record.nick = "10000";
			this.record.account = parsedData.get(1).get(0);
			this.record.remark = parsedData.get(0).get(0);
			this.record.lastTime = System.currentTimeMillis();
			this.record.lastMsg = this.record.remark + " 已拒绝你的好友请求";
			this.record.unreadCount = 2;
			this.record.isTroop = false;
			this.record.isTop = false;
			this.record.isMuted = false;
		} else {
			// 记录好友id
			this.friendId = parsedData.get(1).get(0);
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
