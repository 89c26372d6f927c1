package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Same layout as PlayerNameReply, but with type 913, and it is only valid when the reply code is 914.
 */
public final class PlayerNameAck extends TextPacket {
String name;

public PlayerNameAck(int replyCode) {
  setType(913);
  setReplyCode(replyCode);
}

public final String getName() {
  return this.name;
}

@Override
public final boolean validate(String paramString) {
  List localList = PacketParserV1.parseNestedLists(paramString);
  ArrayList localArrayList = (ArrayList)localList.get(1);
  if (localArrayList.size() == 1) {
    this.name = ((String)localArrayList.get(0));
  }
  else {
    // Any size other than 1 or 3 rejects the packet, and the name is left as it was.
    if (localArrayList.size() != 3) {
      return false;
    }
    this.name = ((String)localArrayList.get(2));
  }
  // Valid only when the reply code given at construction is 914. Otherwise the name is parsed but the
  // packet stays invalid.
  if (getReplyCode() == 914) {
    setValid(true);
  }
  return true;
}

@Override
protected final byte[] decode(byte[] paramArrayOfByte) {
  return SegmentCodec.decodeEmbedded(paramArrayOfByte);
}
}
