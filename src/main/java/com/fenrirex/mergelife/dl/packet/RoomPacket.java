package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 500. A constructor argument of 501 marks it valid.
 */
public final class RoomPacket extends TextPacket {
	public RoomPacket(int replyCode) {
		this.setType(500);
		this.setReplyCode(replyCode);
		if(replyCode == 501)
			this.setValid(true);
	}
}
