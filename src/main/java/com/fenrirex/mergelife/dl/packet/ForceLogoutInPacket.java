package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Notice sent by the server when the account has logged in elsewhere (forced logout).
 *
 */
public final class ForceLogoutInPacket extends TextPacket {

	/**
	 * Type 24 with no validate override, so no payload is parsed.
	 */
	public ForceLogoutInPacket() {
		// Unlike the reply packets here, no reply code is passed in or set.
		setType(24);
	}
}
