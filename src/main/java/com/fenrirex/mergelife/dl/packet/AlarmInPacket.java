/*
 * Reads a type-911 alarm message as two groups of two values: home id and account, then device id
 * and device name. The raw bytes first pass through SegmentCodec's embedded decoding. validate
 * then fills the four fields that the getters return, and they stay null until it has run.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [[HomeId] [Account]] [[DeviceId] [DeviceName]]
 *
 */
public final class AlarmInPacket extends TextPacket {
	String homeId, deviceName, account, deviceId;

	public AlarmInPacket() {
		super();
		setType(911);
	}

	public final String getHomeId() {
		return homeId;
	}

	@Override
	protected final byte[] decode(final byte[] data) {
		return SegmentCodec.decodeEmbedded(data);
	}

	@Override
	public final boolean validate(final String data) {
		// This reply uses the nested-list parser, and each group needs at least two entries or
		// ArrayList.get throws.
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		homeId = list.get(0).get(0);
		account = list.get(0).get(1);
		deviceId = list.get(1).get(0);
		deviceName = list.get(1).get(1);
		return true;
	}

	public final String getAccount() {
		return account;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getDeviceName() {
		return deviceName;
	}
}
