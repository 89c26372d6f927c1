package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class ServiceSelect extends FramedOutPacket {

    public ServiceSelect(String field1, String token, String serviceName) {
        // Type 0x2C. The token is encrypted inside "[(", followed by ")#" and then the service
        // name in plain text.
        super(0x2C);
        StringBuilder sb = new StringBuilder();
        sb.append(joinStringsBracketed(field1, "0"));
        sb.append("[(");
        setBody(sb.toString());
        appendEncrypted(token);
        appendText(")#" + serviceName + "]");
    }
}
