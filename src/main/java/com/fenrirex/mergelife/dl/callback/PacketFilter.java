/*
 * Per-request hook: filterPacket returns true to consume a reply; filterRequest receives a
 * timed-out request.
 */
package com.fenrirex.mergelife.dl.callback;

import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;

public abstract interface PacketFilter {
	  public abstract boolean filterPacket(Packet packet);
	  
	  public abstract boolean filterRequest(OutPacket outPacket);
}
