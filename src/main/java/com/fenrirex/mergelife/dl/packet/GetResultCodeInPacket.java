package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [AccountID [ResultCode] [Success]]
 *
 */
public final class GetResultCodeInPacket extends TextPacket {

	private int resultCode;

	public GetResultCodeInPacket() {
		setType(31);
	}

	public final int getResultCode() {
		return resultCode;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseList(data);
		
		int success = Integer.parseInt(list.get(1).get(1));
		
		if (success == 1) {
			setValid(true);
		} 
		
		resultCode = Integer.parseInt(list.get(1).get(0));

		return true;
	}
}
