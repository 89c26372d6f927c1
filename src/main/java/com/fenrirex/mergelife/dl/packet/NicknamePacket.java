package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 504. The nickname is the first field of the first list.
 */
public final class NicknamePacket extends TextPacket {
	String nickname;
	
	public NicknamePacket() {
		this.setType(504);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList parsedData = PacketParserV1.parseNestedLists(data);
		
		this.nickname = (String) ((ArrayList)parsedData.get(0)).get(0);
		
		return true;
	}
	
	public final String getNickname() {
		return this.nickname;
	}
}
