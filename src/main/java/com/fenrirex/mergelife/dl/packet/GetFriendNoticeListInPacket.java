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
			
				RecordInfo requestInPacket = new RecordInfo();
				requestInPacket.unreadCount = type;
				requestInPacket.account = token;
				requestInPacket.remark = request.get(0);
				// Codes 30 to 32 carry their own message. Codes 0 to 3 get built text under nick
				// "10000", and any other code leaves lastMsg unset.
				if(requestInPacket.unreadCount==30 || requestInPacket.unreadCount==31 || requestInPacket.unreadCount==32){
					requestInPacket.nick = request.get(0);
					requestInPacket.lastMsg = request.get(3);
				}else{
					requestInPacket.nick = "10000";
					if(requestInPacket.unreadCount==0){
						requestInPacket.lastMsg = requestInPacket.remark + " \n向你发出添加好友请求";
					}else if(requestInPacket.unreadCount==1){
						requestInPacket.lastMsg = requestInPacket.remark + " 已接受你的好友请求"; 
					}else if(requestInPacket.unreadCount==2){
						requestInPacket.lastMsg = requestInPacket.remark + " 已拒绝你的好友请求";
					}else if(requestInPacket.unreadCount==3){
						requestInPacket.lastMsg = requestInPacket.remark + " 已解除与你的好友关系";
					}
				}
				requestInPacket.lastTime = DateUtils.parseToMillis(request.get(1), "yyyy-MM-dd kk:mm:ss");
				requestInPacket.isTroop = false;
				requestInPacket.isTop = false;
				requestInPacket.isMuted = false;
				friendRequests.add(requestInPacket);
			}
		}

		return true;
	}

	public final List getNotices() {
		return notices;
	}
}
