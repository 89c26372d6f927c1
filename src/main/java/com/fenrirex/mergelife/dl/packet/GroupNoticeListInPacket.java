/*
 * Turns a group notice list into RecordInfo entries: after the token is removed, each remaining
 * group is read as group name, user name, time, code and optional text. Each record belongs to the
 * token's account and is flagged as a group entry, unread and unsent. The reply code plays no part
 * in parsing.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;
import com.fenrirex.mergelife.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Token [[GroupName] [UserName] [LogTime] [Operation] ...]
 *
 */
public final class GroupNoticeListInPacket extends TextPacket {
	String token;
	List notices = new ArrayList();

	public GroupNoticeListInPacket(final int replyCode) {
		setType(125);
		setReplyCode(replyCode);
	}

	public final List getNotices() {
		return notices;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		token = list.remove(0).get(0);
		
		// There is no length check here, so each group needs at least four entries, and five for
		// codes 130 and 131.
		for (ArrayList<String> notice : list) {
			RecordInfo record = new RecordInfo();
			
			// Codes 130 and 131 carry their own text at index 4. Every other code shows under friend id
			// "10000" with a built text, and codes not listed leave msg unset.
			record.msgType = Integer.parseInt(notice.get(3));
			if(record.msgType==130 || record.msgType==131){
				record.friendId = notice.get(0);
				record.senderId = notice.get(1);
				record.msg = notice.get(4);
			}else{
				record.friendId = "10000";
				// The sender is the user name in both branches; only the friend id and the text
				// differ.
				record.senderId = notice.get(1);
				if(record.msgType == 104){
					record.msg = "群"+ notice.get(0) +"已接受你加入的请求"; 
				}else if(record.msgType == 101){
					record.msg = "群"+ notice.get(0) +"已拒绝你加入的请求"; 
				}else if(record.msgType == 100){
					record.msg = record.senderId + "请求加入群" + notice.get(0);
				}else if(record.msgType == 102){
					record.msg = "群"+ notice.get(0) +"已把你踢出群";
				}else if(record.msgType == 103){
					record.msg = record.senderId + "已退出群" + notice.get(0);
				}else if(record.msgType == 105){
					record.msg = "群"+ notice.get(0) +"已授权" + record.senderId + "为管理员";
				}else if(record.msgType == 106){
					record.msg = "群"+ notice.get(0) +"已撤销" + record.senderId + "的管理员权限";
				}
			}
			record.selfId = token;
			// The time is the third field, one place later than in friend notices because the
			// group name comes first.
			record.time = DateUtils.parseToMillis(notice.get(2), "yyyy-MM-dd kk:mm:ss");
			record.isRead = false;
			record.isSent = false;
			record.isTroop = true;
			notices.add(record);
		}

		return true;
	}
	
}
