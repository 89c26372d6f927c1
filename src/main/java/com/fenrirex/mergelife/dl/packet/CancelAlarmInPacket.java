package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.List;

/**
 * The device id is taken from the second nested list, which must hold either 1 or 3 entries.
 */
public final class CancelAlarmInPacket extends TextPacket {
String deviceId;

public CancelAlarmInPacket(int replyCode) {
  setType(916);
  setReplyCode(replyCode);
}

public final String getDeviceId() {
  return this.deviceId;
}

@Override
public final boolean validate(String data) {
  List<ArrayList<String>> lists = PacketParserV1.parseNestedLists(data);
  // This needs at least two nested lists. A shorter result throws from get instead of returning
  // false.
  ArrayList<String> row = lists.get(1);
  if (row.size() == 1) {
    this.deviceId = row.get(0);
  }
  else {
    if (row.size() != 3) {
      // Any size other than 1 or 3 rejects the packet, and the device id is left as it was.
      return false;
    }
    // With three entries the device id is the last one. For example, [a, b, dev] gives dev.
    this.deviceId = row.get(2);
  }
  // Valid only when the reply code given at construction is 917. Otherwise the device id is parsed
  // but the packet stays invalid.
  if (getReplyCode() == 917) {
    setValid(true);
  }
  return true;
}

@Override
protected final byte[] decode(byte[] data) {
  // Same embedded decoding as AlarmInPacket and DeviceControlInPacket.
  return SegmentCodec.decodeEmbedded(data);
}
}
