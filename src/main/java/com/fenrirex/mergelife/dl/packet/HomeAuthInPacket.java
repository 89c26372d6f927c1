package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Reply to the home auth request, type 500. A reply code of 501 marks it valid.
 */
public final class HomeAuthInPacket extends TextPacket {
	public HomeAuthInPacket(int replyCode) {
		this.setType(500);
		this.setReplyCode(replyCode);
		// Validity comes from the reply code alone. This class reads no payload field.
		if(replyCode == 501)
			this.setValid(true);
	}
}
