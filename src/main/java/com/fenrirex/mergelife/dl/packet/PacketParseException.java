/*
 * An ErrorPacket built with the fixed text "parse packet error"; it adds nothing else.
 */
package com.fenrirex.mergelife.dl.packet;

public final class PacketParseException extends ErrorPacket {
	public PacketParseException() {
		super("parse packet error");
	}
	
}
