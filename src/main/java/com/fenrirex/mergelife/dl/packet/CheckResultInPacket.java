/*
 * Checks a type-34 reply of token then result, marking it valid only when the first group has a
 * second entry equal to "1".
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token [Result]]
 *
 */
public final class CheckResultInPacket extends TextPacket {

	public CheckResultInPacket() {
		setType(34);
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		// The size checks let an empty or short reply fall through as not valid instead of
		// throwing.
		if (list.size() > 0) {
			if (list.get(0).size() > 1
					&& list.get(0).get(1).equals("1")) {
				setValid(true);
			}
		}

		return true;
	}
}
