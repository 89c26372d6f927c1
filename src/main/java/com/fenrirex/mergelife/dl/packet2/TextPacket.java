/*
 * Parses bodies as text. decode may transform the bytes, which are then read in SegmentCodec's
 * charset and handed to validate. An encoding or runtime failure makes parse return false.
 */
package com.fenrirex.mergelife.dl.packet2;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;

import java.io.UnsupportedEncodingException;

public abstract class TextPacket extends Packet {

	@Override
	public final boolean parse(byte[] data) {
        boolean parsed = false;
        try {
        	data = decode(data);
            parsed = validate(new String(data, SegmentCodec.getCharset()));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return parsed;
    }

	/**
	 * By default every decoded text is accepted.
	 */
	protected boolean validate(String data) {
        return true;
    }
	
	protected byte[] decode(byte[] data) {
		return data;
	}
}
