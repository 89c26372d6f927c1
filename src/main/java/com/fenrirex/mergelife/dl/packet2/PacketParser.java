/*
 * Two-step contract: parseHeader first, then createPacket for the body.
 */
package com.fenrirex.mergelife.dl.packet2;

public interface PacketParser {

    int getLength();

    boolean parseHeader(byte[] header);

    Packet createPacket(byte[] data);
    
}
