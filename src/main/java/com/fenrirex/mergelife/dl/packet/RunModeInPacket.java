package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 540. Validity depends on a reply code of 541, and the mode id is taken from the first item
 * of the second list.
 */
public final class RunModeInPacket extends TextPacket {
	String modeId;
	
	public RunModeInPacket(int replyCode) {
		this.setType(540);
		this.setReplyCode(replyCode);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseNestedLists(data);
		
		if(this.getReplyCode() == 541)
			this.setValid(true);
		
		// This read comes after validity is set, so a missing second list throws even when the
		// reply code was 541.
		this.modeId = parsedData.get(1).get(0);
		
		return true;
	}
	
	@Override
	protected final byte[] decode(byte[] in) {
		// Same decoding as SetAlarmInPacket.
		return SegmentCodec.decodeEmbedded(in);
	}
	
	public final String getModeId() {
		return this.modeId;
	}
}
