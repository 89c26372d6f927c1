package com.fenrirex.mergelife.dl.msg;

import com.fenrirex.mergelife.dl.packet2.FramedOutPacket;

public final class SendChatRequest extends FramedOutPacket {

    public SendChatRequest(String senderId, String receiverId, String text) {
        // Type 0x78. The sender and receiver are joined with a dollar sign, then the text goes in a
        // bracketed group.
        super(0x78);
        StringBuilder sb = new StringBuilder();
        sb.append(joinWithDollar(senderId, receiverId));
        // The chat text goes out unencrypted in its own group after the dollar-joined sender and
        // receiver.
        sb.append(joinStringsBracketed(text));
        setBody(sb.toString());
    }
}
