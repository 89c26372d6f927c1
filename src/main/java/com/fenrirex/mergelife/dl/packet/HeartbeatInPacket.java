package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Heartbeat acknowledgement sent by the server.
 *
 */
public final class HeartbeatInPacket extends TextPacket {

	/**
	 * Type 24 with no validate override, so no payload is parsed.
	 */
	public HeartbeatInPacket() {
		setType(24);
	}
}
