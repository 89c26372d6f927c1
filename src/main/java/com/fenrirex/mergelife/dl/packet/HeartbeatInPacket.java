package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.packet2.TextPacket;

/**
 * Reply to the heartbeat, type 58. The caller sets the reply code.
 */
public final class HeartbeatInPacket extends TextPacket {

  public HeartbeatInPacket(int replyCode) {
    setType(58);
    setReplyCode(replyCode);
  }
}
