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
		
		for (ArrayList<String> notice : list) {
			RecordInfo record = new RecordInfo();
			
			// Codes 130 and 131 carry their own text at index 4. Every other code shows under nick
			// "10000" with a built text, and codes not listed leave lastMsg unset.
			record.unreadCount = Integer.parseInt(notice.get(3));
			if(record.unreadCount==130 || record.unreadCount==131){
				record.nick = notice.get(0);
				record.remark = notice.get(1);
				record.lastMsg = notice.get(4);
			}else{
				record.nick = "10000";
				record.remark = notice.get(1);
				if(record.unreadCount == 104){
					record.lastMsg = "群"+ notice.get(0) +"已接受你加入的请求"; 
				}else if(record.unreadCount == 101){
					record.lastMsg = "群"+ notice.get(0) +"已拒绝你加入的请求"; 
				}else if(record.unreadCount == 100){
					record.lastMsg = record.remark + "请求加入群" + notice.get(0);
				}else if(record.unreadCount == 102){
					record.lastMsg = "群"+ notice.get(0) +"已把你踢出群";
				}else if(record.unreadCount == 103){
					record.lastMsg = record.remark + "已退出群" + notice.get(0);
				}else if(record.unreadCount == 105){
					record.lastMsg = "群"+ notice.get(0) +"已授权" + record.remark + "为管理员";
				}else if(record.unreadCount == 106){
					record.lastMsg = "群"+ notice.get(0) +"已撤销" + record.remark + "的管理员权限";
				}
			}
			record.account = token;
			// The log time must match "yyyy-MM-dd kk:mm:ss", where kk counts hours from 1 to 24.
			record.lastTime = DateUtils.parseToMillis(notice.get(2), "yyyy-MM-dd kk:mm:ss");
			record.isTroop = false;
			record.isTop = false;
			record.isMuted = true;
			notices.add(record);
		}

		return true;
	}
	
}
