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
public final class FriendListReply extends TextPacket {
String title;
List friends = new ArrayList();

public FriendListReply() {
  setType(189);
}

public final String getTitle() {
  return this.title;
}

@Override
public final boolean validate(String paramString) {
  ArrayList localArrayList1 = PacketParserV1.parseList(paramString);
  ArrayList localArrayList2 = (ArrayList)localArrayList1.remove(0);
  this.title = ((String)localArrayList2.get(1));
  // The rows are read only when the header value is exactly 1. Otherwise the list stays empty.
  setValid(Integer.parseInt((String)localArrayList2.get(2)) == 1);
  if (isValid()) {
    int i = 0;
    Iterator localIterator = localArrayList1.iterator();
    while (localIterator.hasNext()) {
      ArrayList localArrayList3 = (ArrayList)localIterator.next();
      TroopMember localMessageItem = new TroopMember();
      localMessageItem.setId((String)localArrayList3.get(0));
      localMessageItem.setState(Integer.parseInt((String)localArrayList3.get(1)));
      // Indexes 2 and 4 of each row are skipped on purpose, so the column positions must stay as
      // they are.
      localMessageItem.setName((String)localArrayList3.get(3));
      localMessageItem.setSignature((String)localArrayList3.get(5));
      if (SegmentCodec.isStatusVisible(localMessageItem.getState())) {
        List localList = this.friends;
        // i counts the online items added so far, so each new online item goes right after them.
        // With online, offline, online the list ends up as online, online, offline.
        int j = i++;
        localList.add(j, localMessageItem);
      }
      else {
        this.friends.add(localMessageItem);
      }
    }
  }
  return true;
}

public final List getFriends() {
  return this.friends;
}
}
