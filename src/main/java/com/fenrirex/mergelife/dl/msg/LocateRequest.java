/*
 * Builds a request of type 0x7E whose body is the bracketed group field1, deviceId, "0", followed
 * by a second group holding sessionId.
 */
package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class LocateRequest extends FramedOutPacket {

    public LocateRequest(String field1, String deviceId, String sessionId) {
        super(0x7E);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(field1, deviceId, "0"));
        sb.append(joinStringsBracketed(sessionId));
        setBody(sb.toString());
    }
}
