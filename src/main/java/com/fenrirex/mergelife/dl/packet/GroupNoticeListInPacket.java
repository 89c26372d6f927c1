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

	public GroupNoticeListInPacket(final int length) {
		setType(125);
		setLength(length);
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
			
			// Codes 130 and 131 carry their own text at index 4. Every other code shows under friend id
			// "10000" with a built text, and codes not listed leave msg unset.
			requestInPacket.msgType = Integer.parseInt(notice.get(3));
			if(requestInPacket.msgType==130 || requestInPacket.msgType==131){
				requestInPacket.friendId = notice.get(0);
				requestInPacket.senderId = notice.get(1);
				requestInPacket.msg = notice.get(4);
			}else{
				requestInPacket.friendId = "10000";
				requestInPacket.senderId = notice.get(1);
				if(requestInPacket.msgType == 104){
					requestInPacket.msg = "群"+ notice.get(0) +"已接受你加入的请求"; 
				}else if(requestInPacket.msgType == 101){
					requestInPacket.msg = "群"+ notice.get(0) +"已拒绝你加入的请求"; 
				}else if(requestInPacket.msgType == 100){
					requestInPacket.msg = requestInPacket.senderId + "请求加入群" + notice.get(0);
				}else if(requestInPacket.msgType == 102){
					requestInPacket.msg = "群"+ notice.get(0) +"已把你踢出群";
				}else if(requestInPacket.msgType == 103){
					requestInPacket.msg = requestInPacket.senderId + "已退出群" + notice.get(0);
				}else if(requestInPacket.msgType == 105){
					requestInPacket.msg = "群"+ notice.get(0) +"已授权" + requestInPacket.senderId + "为管理员";
				}else if(requestInPacket.msgType == 106){
					requestInPacket.msg = "群"+ notice.get(0) +"已撤销" + requestInPacket.senderId + "的管理员权限";
				}
			}
			requestInPacket.selfId = token;
			// The log time must match "yyyy-MM-dd kk:mm:ss", where kk counts hours from 1 to 24.
			requestInPacket.time = DateUtils.parseToMillis(notice.get(2), "yyyy-MM-dd kk:mm:ss");
			requestInPacket.isRead = false;
			requestInPacket.isSent = false;
			requestInPacket.isTroop = true;
			notices.add(requestInPacket);
		}

		return true;
	}
	
}
