/*
 * Reads a device list reply whose first group holds the token and home id, and each later group
 * describes one device. Once that header is removed, the remaining groups become the device list,
 * but only when the reply code is 511. With any other code, getDevices keeps the empty initial
 * list.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [Token$HomeId] [[DeviceId] [Name] [Type] [0] [State]] ...
 *
 */
public final class GetDeviceListInPacket extends TextPacket {
	String token, homeId;
	ArrayList devices = new ArrayList();

	public GetDeviceListInPacket(final int replyCode) {
		setType(510);
		setReplyCode(replyCode);
	}

	public final ArrayList getDevices() {
		return devices;
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		
		token = list.get(0).get(0);
		homeId = list.get(0).get(1);
		
		list.remove(0);
		
		if (getReplyCode() == 511) {
			devices = list;
			setValid(true);
		} 	

		return true;
	}
}
