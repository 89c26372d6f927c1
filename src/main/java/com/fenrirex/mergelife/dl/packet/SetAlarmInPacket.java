package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * Same layout as CancelAlarmInPacket, but with type 913, and it is only valid when the reply code
 * is 914.
 */
public final class SetAlarmInPacket extends TextPacket {
String deviceId;

public SetAlarmInPacket(int replyCode) {
  setType(913);
  setReplyCode(replyCode);
}

public final String getDeviceId() {
  return this.deviceId;
}

@Override
public final boolean validate(String data) {
  // Fewer than two lists throws IndexOutOfBoundsException on the next line.
  List<ArrayList<String>> lists = PacketParserV1.parseNestedLists(data);
  // The device id is either alone in a one-field row or the third field of a three-field row.
  ArrayList<String> row = lists.get(1);
  if (row.size() == 1) {
    this.deviceId = row.get(0);
  }
  else {
    // Any size other than 1 or 3 rejects the packet, and the device id is left as it was.
    if (row.size() != 3) {
      return false;
    }
    this.deviceId = row.get(2);
  }
  // Valid only when the reply code given at construction is 914. Otherwise the device id is parsed
  // but the packet stays invalid.
  if (getReplyCode() == 914) {
    setValid(true);
  }
  return true;
}

@Override
protected final byte[] decode(byte[] data) {
  // Same decoding as RunModeInPacket.
  return SegmentCodec.decodeEmbedded(data);
}
}
