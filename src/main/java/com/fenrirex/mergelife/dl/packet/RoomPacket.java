package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 500. A constructor argument of 501 marks it valid.
 */
public final class RoomPacket extends TextPacket {
	public RoomPacket(int paramInt) {
		this.setType(500);
		this.setLength(paramInt);
		if(paramInt == 501)
			this.setValid(true);
	}
}
