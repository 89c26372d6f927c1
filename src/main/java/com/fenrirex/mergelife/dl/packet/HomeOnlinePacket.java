package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 504, a home come online. The home id is the first field of the first list.
 */
public final class HomeOnlinePacket extends TextPacket {
	String homeId;
	
	public HomeOnlinePacket() {
		this.setType(504);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseNestedLists(data);
		
		// Only the home id is kept. The packet is never marked valid, and validate always returns
		// true.
		this.homeId = parsedData.get(0).get(0);
		
		return true;
	}
	
	public final String getHomeId() {
		return this.homeId;
	}
}
