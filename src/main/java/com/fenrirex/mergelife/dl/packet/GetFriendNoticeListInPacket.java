/*
 * Splits a notice list reply into two lists. After the token is removed, each group of at least
 * four entries is read as name, time, code and message, with a fifth entry only for alarms. Code
 * 33 rows become AlarmLogEntry objects in notices, and every other code becomes a RecordInfo in
 * friendRequests owned by the token's account. The reply code given to the constructor plays no
 * part in parsing.
 */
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
			// Rows with fewer than four entries are skipped rather than failing, since index 3 is
			// read for every kind of row.
			if (request.size() < 4) {
				continue;
			}
			
			// A non-numeric code throws NumberFormatException and stops the whole parse, leaving
			// both lists partly filled.
			int type = Integer.parseInt(request.get(2));
			
			if (type == 33) {
				AlarmLogEntry entry = new AlarmLogEntry();
				// For alarms the user is the token, while the first field of the row becomes the
				// box id.
				entry.setUser(token);
				entry.setBoxId(request.get(0));
				entry.setTimestamp(DateUtils.parseToMillis(request.get(1), "yyyy-MM-dd kk:mm:ss"));
				entry.setDevId(request.get(3));
				// A row without the device name has only four fields.
				entry.setDevName(request.size() > 4 ? request.get(4) : "");
				notices.add(entry);
			} else {
			
				RecordInfo record = new RecordInfo();
				record.msgType = type;
				record.selfId = token;
				record.senderId = request.get(0);
				// Codes 30 to 32 carry their own message. Codes 0 to 3 get built text under friend id
				// "10000", and any other code leaves msg unset.
				if(record.msgType==30 || record.msgType==31 || record.msgType==32){
					record.friendId = request.get(0);
					record.msg = request.get(3);
				}else{
					record.friendId = "10000";
					if(record.msgType==0){
						record.msg = record.senderId + " \n向你发出添加好友请求";
					}else if(record.msgType==1){
						record.msg = record.senderId + " 已接受你的好友请求"; 
					}else if(record.msgType==2){
						record.msg = record.senderId + " 已拒绝你的好友请求";
					}else if(record.msgType==3){
						record.msg = record.senderId + " 已解除与你的好友关系";
					}
				}
				// The time comes from the second field with the same pattern as alarm rows.
				record.time = DateUtils.parseToMillis(request.get(1), "yyyy-MM-dd kk:mm:ss");
				record.isRead = false;
				record.isSent = false;
				record.isTroop = false;
				friendRequests.add(record);
			}
		}

		return true;
	}

	public final List getNotices() {
		return notices;
	}
}
