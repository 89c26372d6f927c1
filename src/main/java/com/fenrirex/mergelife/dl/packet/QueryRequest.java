package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Request with type 58. The caller sets the length value.
 */
public final class QueryRequest extends TextPacket {

  public QueryRequest(int paramInt) {
    setType(58);
    setLength(paramInt);
  }
}
