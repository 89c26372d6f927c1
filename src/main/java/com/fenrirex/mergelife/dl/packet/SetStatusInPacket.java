/*
 * Reads the reply to a status change, whose second group holds the new status and a success flag;
 * the packet is valid when the flag is 1.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [AccountID [Status] [Success]]
 *
 */
public final class SetStatusInPacket extends TextPacket {

	private int status;

	public SetStatusInPacket() {
		setType(31);
	}

	public final int getStatus() {
		return status;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		int success = Integer.parseInt(list.get(1).get(1));
		
		if (success == 1) {
			setValid(true);
		} 
		
		// The status is stored after the validity check, so getStatus returns it whether or not
		// the change succeeded.
		status = Integer.parseInt(list.get(1).get(0));

		return true;
	}
}
