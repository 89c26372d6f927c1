package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

import java.util.Iterator;
import java.util.Map;

/**
 * 设置密保问题（类型 0x22，回应 34 CheckResultInPacket）：找回密码时服务器按这里设置的问题提问、核对答案。
 */
public final class ChangeSecurityRequest extends FramedOutPacket {

    public ChangeSecurityRequest(String account, Map questionAnswers) {
        // Type 0x22. "[account]" then one "[question#(answer)]" group per entry, the answer
        // encrypted like the answers of the recovery requests.
        super(0x22);
        setBody(joinStringsBracketed(account));
        // Entries go out in the map's iteration order. An empty map sends only the account group.
        // Each value must be a String, or the cast fails.
        for (Iterator it = questionAnswers.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            appendText("[" + entry.getKey() + "#(");
            appendEncrypted((String) entry.getValue());
            appendText(")]");
        }
    }
}
