package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 146. Both the account and the friend are required; validity depends on a reply code of 147.
 */
public final class ModifyRemarkInPacket extends TextPacket {
	String accountId;
	String friendId;
	
	public ModifyRemarkInPacket(int replyCode) {
		this.setType(146);
		this.setReplyCode(replyCode);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// Row 0 starts with the account id and row 1 with the friend id. Both are read before the
		// reply code check.
		this.accountId = parsedData.get(0).get(0);
		this.friendId = parsedData.get(1).get(0);
		
		if(this.getReplyCode() == 147)
			this.setValid(true);
		
		return true;
	}	
	
	public final String getFriendId() {
		return this.friendId;
	}
}
