package com.fenrirex.mergelife.dl.packet;

/**
 * Generated packet on socket error.
 *
 */
public final class SocketErrorPacket extends ErrorPacket {

	/**
	 * Error packet whose message is the fixed text "SocketException".
	 */
	public SocketErrorPacket() {
		super("SocketException");
	}

}
