package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class StatusReport extends FramedOutPacket {

    public StatusReport(String sessionId, String status, String statusHint, String publicKey) {
        // Sends type 0xA3 with a fixed checksum field of "0".
        super(0xA3);
        String checksum = "0";
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(sessionId, checksum));
        sb.append(joinStringsBracketed(status, statusHint, publicKey));
        setBody(sb.toString());
    }
}
