package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.cache.AlarmLogEntry;
import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;
import com.fenrirex.mergelife.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Token [[UserName] [LogTime] [Operation] [Message] ...]
 *
 */
public final class GetFriendNoticeListInPacket extends TextPacket {
	String token;
	List friendRequests = new ArrayList();
	List notices = new ArrayList();
	public GetFriendNoticeListInPacket(final int replyCode) {
		setType(123);
		setReplyCode(replyCode);
	}

	public final List getFriendRequests() {
		return friendRequests;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		token = list.remove(0).get(0);
		
		for (ArrayList<String> request : list) {
			if (request.size() < 4) {
				continue;
			}
			
			int type = Integer.parseInt(request.get(2));
			
			if (type == 33) {
				AlarmLogEntry entry = new AlarmLogEntry();
				entry.setBoxId(token);
				entry.setDevId(request.get(0));
				entry.setTimestamp(DateUtils.parseToMillis(request.get(1), "yyyy-MM-dd kk:mm:ss"));
				entry.setDevName(request.get(3));
				// A row without the device name has only four fields.
				entry.setUser(request.size() > 4 ? request.get(4) : "");
				notices.add(entry);
			} else {
			
				RecordInfo record = new RecordInfo();
				record.unreadCount = type;
				record.account = token;
				record.remark = request.get(0);
				// Codes 30 to 32 carry their own message. Codes 0 to 3 get built text under nick
				// "10000", and any other code leaves lastMsg unset.
				if(record.unreadCount==30 || record.unreadCount==31 || record.unreadCount==32){
					record.nick = request.get(0);
					record.lastMsg = request.get(3);
				}else{
					record.nick = "10000";
					if(record.unreadCount==0){
						record.lastMsg = record.remark + " \n向你发出添加好友请求";
					}else if(record.unreadCount==1){
						record.lastMsg = record.remark + " 已接受你的好友请求"; 
					}else if(record.unreadCount==2){
						record.lastMsg = record.remark + " 已拒绝你的好友请求";
					}else if(record.unreadCount==3){
						record.lastMsg = record.remark + " 已解除与你的好友关系";
					}
				}
				record.lastTime = DateUtils.parseToMillis(request.get(1), "yyyy-MM-dd kk:mm:ss");
				record.isTroop = false;
				record.isTop = false;
				record.isMuted = false;
				friendRequests.add(record);
			}
		}

		return true;
	}

	public final List getNotices() {
		return notices;
	}
}
