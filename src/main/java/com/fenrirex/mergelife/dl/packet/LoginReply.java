package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.cache.FriendProfile;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Reply to a login. validate() reads a header row and, only when the header flags success, a
 * second row of eleven profile fields.
 */
public final class LoginReply extends TextPacket {
String sessionId;
FriendProfile user;

public LoginReply() {
  user = new FriendProfile();
  setType(188);
}

public final FriendProfile getUser() {
  return this.user;
}

@Override
public final boolean validate(String paramString) {
  // Row 0 is taken out of the list, so after this the profile row sits at index 0, not 1.
  ArrayList localArrayList1 = PacketParserV1.parseList(paramString);
  ArrayList localArrayList2 = (ArrayList)localArrayList1.remove(0);
  this.sessionId = ((String)localArrayList2.get(0));
  this.user.setUid((String)localArrayList2.get(1));
  // Only a header value of exactly 1 marks the reply valid. A non-numeric value throws
  // NumberFormatException here.
  setValid(Integer.parseInt((String)localArrayList2.get(2)) == 1);
  if (isValid()) {
    ArrayList localArrayList3 = (ArrayList)localArrayList1.get(0);
    this.user.setNickname((String)localArrayList3.get(0));
    this.user.setEmail((String)localArrayList3.get(1));
    this.user.setCity((String)localArrayList3.get(2));
    this.user.setProvince((String)localArrayList3.get(3));
    this.user.setRemark((String)localArrayList3.get(4));
    this.user.setNationality((String)localArrayList3.get(5));
    this.user.setStatus(Integer.parseInt((String)localArrayList3.get(6)));
    this.user.setFaceId(Integer.parseInt((String)localArrayList3.get(7)));
    this.user.setLanguage((String)localArrayList3.get(8));
    this.user.setGroupId(Integer.parseInt((String)localArrayList3.get(9)));
    this.user.setSignature((String)localArrayList3.get(10));
  }
  // Returns true even when the login failed. Callers must check isValid() instead of this result.
  return true;
}
}
