package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * [[token] [SessionKey]] [[ServerKey] [nonce]]
 *
 */
public final class KeyExchangeInPacket extends TextPacket {
	String token, nonce, sessionKey, serverKey;

	public KeyExchangeInPacket() {
		super();
		setType(911);
	}

	public final String getToken() {
		return token;
	}

	@Override
	protected final byte[] decode(final byte[] data) {
		return SegmentCodec.decodeEmbedded(data);
	}

	@Override
	public final boolean validate(final String data) {
		final ArrayList<ArrayList<String>> list = PacketParserV1.parseNestedLists(data);
		token = list.get(0).get(0);
		sessionKey = list.get(0).get(1);
		serverKey = list.get(1).get(0);
		nonce = list.get(1).get(1);
		return true;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getServerKey() {
		return serverKey;
	}

	public final String getNonce() {
		return nonce;
	}
}
