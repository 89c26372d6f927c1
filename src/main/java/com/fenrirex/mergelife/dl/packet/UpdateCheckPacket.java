package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

public final class UpdateCheckPacket extends TextPacket {
	String version;
	
	/**
	 * Type 920. An argument of 921 marks it valid; the length is not set.
	 */
	public UpdateCheckPacket(int paramInt) {
		this.setType(920);
		if(paramInt == 921)
			this.setValid(true);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList parsedData = PacketParserV1.parseList(data);
		
		this.version = (String) ((ArrayList)parsedData.get(0)).get(0);
		
		return true;
	}
}
