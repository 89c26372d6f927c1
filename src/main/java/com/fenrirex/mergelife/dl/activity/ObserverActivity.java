/*
 * Base activity that acts as a PacketFilter and handles nothing itself (both filters return
 * false). dispatchRequest makes this activity the listener of the outgoing packet before it goes
 * to the connector.
 */
package com.fenrirex.mergelife.dl.activity;

import com.fenrirex.mergelife.dl.callback.PacketFilter;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;

public class ObserverActivity extends BaseActivity implements PacketFilter {

	@Override
	public boolean filterRequest(OutPacket body) {
		return false;
	}

	@Override
	public boolean filterPacket(Packet packet) {
		return false;
	}
	
	public final boolean dispatchRequest(Connector destination, OutPacket body) {
		body.setListener(this);
		return body.accept(destination);
	}
}
