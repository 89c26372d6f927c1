package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

public final class UpdateCheckPacket extends TextPacket {
	String version;
	
	/**
	 * Type 920. An argument of 921 marks it valid; the reply code is not set.
	 */
	public UpdateCheckPacket(int replyCode) {
		this.setType(920);
		if(replyCode == 921)
			this.setValid(true);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseList(data);
		
		this.version = parsedData.get(0).get(0);
		
		return true;
	}
}
