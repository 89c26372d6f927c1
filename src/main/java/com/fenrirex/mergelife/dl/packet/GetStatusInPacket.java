/*
 * Reads a user id from the first group and a status from the second entry of the second group; it
 * never marks the packet valid and offers no getters for these fields.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [AccountID] Status.
 *
 */
public final class GetStatusInPacket extends TextPacket {
	String userId;
	int status;

	public GetStatusInPacket() {
		setType(32);
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		userId = list.get(0).get(0);
		status = Integer.parseInt(list.get(1).get(1));

		return true;
	}
}
