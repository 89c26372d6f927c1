/*
 * Reads the reply to a home remark change: the token comes from the first group, then the home id
 * and new remark come from the second, and the getters expose those two. The values are stored for
 * any reply code, but the packet is valid only when the code is 571.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Token [[HomeId] [Remark]]
 *
 */
public final class ModifyHomeRemarkInPacket extends TextPacket {
	String homeId, remark, token;

	public ModifyHomeRemarkInPacket(final int replyCode) {
		setType(570);
		setReplyCode(replyCode);
	}

	public final String getHomeId() {
		return homeId;
	}

	public final String getRemark() {
		return remark;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		token = list.get(0).get(0);
		
		homeId = list.get(1).get(0);
		remark = list.get(1).get(1);

		if(getReplyCode() == 571){
			// Got the match reply code.
			setValid(true);
		}

		return true;
	}
}
