package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.model.Troop;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List of troops. The header only decides validity, and every remaining row is parsed into a Troop
 * either way.
 */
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
public final boolean validate(String paramString) {
  ArrayList localArrayList1 = PacketParserV1.parseList(paramString);
  ArrayList localArrayList2 = (ArrayList)localArrayList1.remove(0);
  // Only the exact string "1" at index 1 marks the reply valid. Any other value leaves the default
  // in place.
  if (((String)localArrayList2.get(1)).equals("1")) {
    setValid(true);
  }
  Iterator localIterator = localArrayList1.iterator();
  while (localIterator.hasNext()) {
    ArrayList localArrayList3 = (ArrayList)localIterator.next();
    Troop localTroop = new Troop();
    localTroop.setId((String)localArrayList3.get(0));
    localTroop.setName((String)localArrayList3.get(1));
    localTroop.setGroup(Integer.parseInt((String)localArrayList3.get(2)));
    localTroop.setOwner((String)localArrayList3.get(3));
    // Boolean.parseBoolean yields true only for "true", ignoring case, so any other text, "1"
    // included, gives false.
    localTroop.setManager(Boolean.parseBoolean((String)localArrayList3.get(4)));
    this.troops.add(localTroop);
  }
  return true;
}
}
