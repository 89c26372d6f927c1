package com.fenrirex.mergelife.dl.packet;

import java.util.ArrayList;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Type 550. A reply code of 551 marks the packet as a valid reply.
 */
public final class DeviceControlInPacket extends TextPacket {
	int status;
	String deviceId;
	
	public DeviceControlInPacket(int replyCode) {
		this.setType(550);
		this.setReplyCode(replyCode);
	}
	
	@Override
	public final boolean validate(String data) {
		ArrayList<ArrayList<String>> parsedData = PacketParserV1.parseNestedLists(data);
		// This needs at least two nested lists, or get throws before the size check runs.
		ArrayList<String> param = parsedData.get(1);
		// A two-item list holds device id and status; a four-item list has them at positions 2 and
		// 3. Any other size fails validation.
		if (param.size() == 2) {
			this.deviceId = param.get(0);
			// A non-numeric status throws NumberFormatException rather than failing validation.
			this.status = Integer.parseInt(param.get(1));
		}
		else if (param.size() == 4) {
			// In the four-item form the first two entries are skipped. For example, [a, b, dev, 1]
			// gives device dev and status 1.
			this.deviceId = param.get(2);
			this.status = Integer.parseInt(param.get(3));
		}
		else {
			return false;
		}
		// A matching size with another reply code still returns true but leaves the packet
		// invalid.
		if (this.getReplyCode() == 551) {
			this.setValid(true);
		}
		return true;
	}
	
	@Override
	protected final byte[] decode(byte[] in) {
		return SegmentCodec.decodeEmbedded(in);
	}
	
	public final int getStatus() {
		return this.status;
	}
	
	public final String getDeviceId() {
		return this.deviceId;
	}
}
