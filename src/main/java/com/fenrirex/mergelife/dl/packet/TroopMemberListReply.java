package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.model.TroopMember;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reply whose rows become TroopMembers. Members whose state is visible (online) are
 * kept ahead of the rest, in arrival order.
 */
public final class TroopMemberListReply extends TextPacket {
String troopId;
/**
 * Only added to, never cleared, so a second validate call appends to the members from the first.
 */
List members = new ArrayList();

public TroopMemberListReply() {
  setType(189);
}

public final String getTroopId() {
  return this.troopId;
}

@Override
public final boolean validate(String data) {
  ArrayList<ArrayList<String>> rows = PacketParserV1.parseList(data);
  ArrayList<String> header = rows.remove(0);
  // Header index 1 is the troop id. Index 0 is not read.
  this.troopId = header.get(1);
  // The rows are read only when the header value is exactly 1. Otherwise the list stays empty.
  setValid(Integer.parseInt(header.get(2)) == 1);
  if (isValid()) {
    int i = 0;
    Iterator<ArrayList<String>> iterator = rows.iterator();
    while (iterator.hasNext()) {
      ArrayList<String> row = iterator.next();
      TroopMember item = new TroopMember();
      item.setId(row.get(0));
      // A non-numeric state throws NumberFormatException after earlier rows have already been
      // added to members.
      item.setState(Integer.parseInt(row.get(1)));
      // Indexes 2 and 4 of each row are skipped on purpose, so the column positions must stay as
      // they are.
      item.setName(row.get(3));
      item.setSignature(row.get(5));
      if (SegmentCodec.isStatusVisible(item.getState())) {
        // i counts the online items added so far, so each new online item goes right after them.
        // With online, offline, online the list ends up as online, online, offline.
        this.members.add(i++, item);
      }
      else {
        this.members.add(item);
      }
    }
  }
  return true;
}

public final List getMembers() {
  return this.members;
}
}
