/*
 * Parses a type 187 reply into Troop objects. Of the rows from PacketParserV1.parseList, the first
 * is a header whose second field "1" marks the reply valid; each later row maps fields 0 to 4 to
 * id, name, integer group, owner and manager flag. A non-numeric group field throws
 * NumberFormatException.
 */
package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.model.Troop;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TroopListReply extends TextPacket {
List troops;

public TroopListReply() {
  troops = new ArrayList();
  setType(187);
  setReplyCode(187);
}

public final List getTroops() {
  return this.troops;
}

@Override
public final boolean validate(String data) {
  ArrayList<ArrayList<String>> rows = PacketParserV1.parseList(data);
  ArrayList<String> header = rows.remove(0);
  if (header.get(1).equals("1")) {
    setValid(true);
  }
  Iterator<ArrayList<String>> iterator = rows.iterator();
  while (iterator.hasNext()) {
    ArrayList<String> row = iterator.next();
    Troop troop = new Troop();
    troop.setId(row.get(0));
    troop.setName(row.get(1));
    troop.setGroup(Integer.parseInt(row.get(2)));
    troop.setOwner(row.get(3));
    troop.setManager(Boolean.parseBoolean(row.get(4)));
    this.troops.add(troop);
  }
  return true;
}
}
