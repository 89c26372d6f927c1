/*
 * Reads a home list reply: the token is taken from the first group and removed, and the remaining
 * groups, each holding home id, state and remark, are kept as the home list only when the reply
 * code is 561. homes starts as null, so getHomes returns null until a 561 reply has been
 * validated.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [[homeId] [state] [remark]] ...
 *
 */
public final class GetHomeListInPacket extends TextPacket {
	String token;
	ArrayList homes;

	public GetHomeListInPacket(final int replyCode) {
		setType(560);
		setReplyCode(replyCode);
	}

	public final ArrayList getHomes() {
		return homes;
	}

/* Header : token [ [homeId] [state] [remark]  ]*/
	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		
		token = list.remove(0).get(0);
		
		if (getReplyCode() == 561) {
			homes = list;
			setValid(true);
		} 	
		
		return true;
	}
}
