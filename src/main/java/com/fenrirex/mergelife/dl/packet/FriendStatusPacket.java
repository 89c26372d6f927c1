/*
 * Reads a type 126 reply whose first list holds user id, friend id and a flag. The packet is valid
 * only when the flag is 1; a flag of 0 reads a remark instead.
 */
package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

public final class FriendStatusPacket extends TextPacket {
	String userId;
	String friendId;
	String remark;
	
	public FriendStatusPacket() {
		this.setType(126);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		// remove(0) shifts the remaining lists down, so the remark list then sits at index 0.
		ArrayList<String> topParam = parsedData.remove(0);
		this.userId = topParam.get(0);
		this.friendId = topParam.get(1);
		
		this.setValid(Integer.parseInt(topParam.get(2)) == 1);
		if(Integer.parseInt(topParam.get(2)) == 0) {
			this.remark = parsedData.get(0).get(0);
		}
		
		return true;
	}
}
