/*
 * Socket operations a Connector subclass supplies; openSocket returns 0 on success and send -1 on
 * failure.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;

public abstract interface Transport {
	public abstract int send(OutPacket packet);
	
	public abstract int openSocket();
	
	public abstract Packet readPacket();
}
