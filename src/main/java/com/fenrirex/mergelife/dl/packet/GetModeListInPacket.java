/*
 * Reads a mode list reply: the first group gives the token and home id and is then removed. The
 * remaining groups, each a mode id and name, become the mode list only when the reply code is 521.
 * Otherwise getModes keeps the empty initial list.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token$HomeId] [[ModeId] [ModeName]] ...
 *
 */
public final class GetModeListInPacket extends TextPacket {
	String token, homeId;
	ArrayList modes = new ArrayList();

	public GetModeListInPacket(final int replyCode) {
		setType(520);
		setReplyCode(replyCode);
	}

	public final ArrayList getModes() {
		return modes;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		
		token = list.get(0).get(0);
		homeId = list.get(0).get(1);
		
		list.remove(0);
		
		if (getReplyCode() == 521) {
			modes = list;
			setValid(true);
		} 	

		return true;
	}
}
