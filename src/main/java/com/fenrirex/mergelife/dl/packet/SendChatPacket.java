/*
 * Reads a type 120 chat reply whose first list holds sender id and message text; reply code 121
 * marks it valid.
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;
import com.fenrirex.mergelife.util.Logger;

/**
 * 客户端发送消息请求(120,121 类型)包
 *
 */
public final class SendChatPacket extends TextPacket {
	String senderId;
	String content;
	
	public SendChatPacket(int replyCode) {
		this.setType(120);
		this.setReplyCode(replyCode);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseNestedLists(data);
		// remove(0) takes the first list out of the parsed result; any later lists are ignored.
		ArrayList<String> header = parsedData.remove(0);
		Logger.info("SendChatMsgInPacket", "chat parse list size:" + header.size() + "  " + header.get(0));
		
		// senderId
		this.senderId = header.get(0);
		this.content = header.get(1);
		if(this.getReplyCode() == 121) {
			this.setValid(true);
		}
		return true;
	}
}
