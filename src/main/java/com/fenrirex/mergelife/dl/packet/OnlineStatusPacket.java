package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * 好友在线状态通知包
 * 
 * 类型：44
 *
 */
public final class OnlineStatusPacket extends TextPacket {
	/**
	 * Type 44. A status field of "1" marks the packet valid, and any other value leaves it
	 * invalid.
	 */
	String account;
	
	public OnlineStatusPacket() {
		this.setType(44);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList parsedData = PacketParserV1.parseList(data);
		
		// 获取好友帐号
		this.account = (String) ((ArrayList)parsedData.get(0)).get(0);
		
		// 获取好友状态
		if(((String) ((ArrayList)parsedData.get(0)).get(1)).equals("1")) {
			this.setValid(true);
		}
		
		return true;
	}
}
