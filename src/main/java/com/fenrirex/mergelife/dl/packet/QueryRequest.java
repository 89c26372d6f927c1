package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Request with type 58. The caller sets the reply code.
 */
public final class QueryRequest extends TextPacket {

  public QueryRequest(int replyCode) {
    setType(58);
    setReplyCode(replyCode);
  }
}
