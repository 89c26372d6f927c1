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
			RecordInfo requestInPacket = new RecordInfo();
			
			// Codes 130 and 131 carry their own text at index 4. Every other code shows under nick
			// "10000" with a built text, and codes not listed leave lastMsg unset.
			requestInPacket.unreadCount = Integer.parseInt(notice.get(3));
			if(requestInPacket.unreadCount==130 || requestInPacket.unreadCount==131){
				requestInPacket.nick = notice.get(0);
				requestInPacket.remark = notice.get(1);
				requestInPacket.lastMsg = notice.get(4);
			}else{
				requestInPacket.nick = "10000";
				requestInPacket.remark = notice.get(1);
				if(requestInPacket.unreadCount == 104){
					requestInPacket.lastMsg = "群"+ notice.get(0) +"已接受你加入的请求"; 
				}else if(requestInPacket.unreadCount == 101){
					requestInPacket.lastMsg = "群"+ notice.get(0) +"已拒绝你加入的请求"; 
				}else if(requestInPacket.unreadCount == 100){
					requestInPacket.lastMsg = requestInPacket.remark + "请求加入群" + notice.get(0);
				}else if(requestInPacket.unreadCount == 102){
					requestInPacket.lastMsg = "群"+ notice.get(0) +"已把你踢出群";
				}else if(requestInPacket.unreadCount == 103){
					requestInPacket.lastMsg = requestInPacket.remark + "已退出群" + notice.get(0);
				}else if(requestInPacket.unreadCount == 105){
					requestInPacket.lastMsg = "群"+ notice.get(0) +"已授权" + requestInPacket.remark + "为管理员";
				}else if(requestInPacket.unreadCount == 106){
					requestInPacket.lastMsg = "群"+ notice.get(0) +"已撤销" + requestInPacket.remark + "的管理员权限";
				}
			}
			requestInPacket.account = token;
			// The log time must match "yyyy-MM-dd kk:mm:ss", where kk counts hours from 1 to 24.
			requestInPacket.lastTime = DateUtils.parseToMillis(notice.get(2), "yyyy-MM-dd kk:mm:ss");
			requestInPacket.isTroop = false;
			requestInPacket.isTop = false;
			requestInPacket.isMuted = true;
			notices.add(requestInPacket);
		}

		return true;
	}
	
}
