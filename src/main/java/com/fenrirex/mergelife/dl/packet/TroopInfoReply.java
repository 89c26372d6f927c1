package com.fenrirex.mergelife.dl.packet;

import com.fenrirex.mergelife.dl.cache.FriendProfile;
import com.fenrirex.mergelife.dl.packet2.PacketParserV1;
import com.fenrirex.mergelife.dl.packet2.TextPacket;

import java.util.ArrayList;

/**
 * Reply to a troop-info request (188). validate() reads a header row and, only when the header
 * flags success, a second row of eleven profile fields.
 */
public final class TroopInfoReply extends TextPacket {
String account;
FriendProfile troop;

public TroopInfoReply() {
  // Created once here, so repeated validate calls update the same profile object.
  troop = new FriendProfile();
  setType(188);
}

public final FriendProfile getTroop() {
  return this.troop;
}

@Override
public final boolean validate(String data) {
  // Row 0 is taken out of the list, so after this the profile row sits at index 0, not 1.
  ArrayList<ArrayList<String>> rows = PacketParserV1.parseList(data);
  ArrayList<String> header = rows.remove(0);
  this.account = header.get(0);
  // The header is [account, uid, success]. The uid is set before the success check, so a failed
  // reply still carries it.
  this.troop.setUid(header.get(1));
  // Only a header value of exactly 1 marks the reply valid. A non-numeric value throws
  // NumberFormatException here.
  setValid(Integer.parseInt(header.get(2)) == 1);
  if (isValid()) {
    ArrayList<String> row = rows.get(0);
    this.troop.setNickname(row.get(0));
    this.troop.setEmail(row.get(1));
    this.troop.setCity(row.get(2));
    this.troop.setProvince(row.get(3));
    this.troop.setRemark(row.get(4));
    this.troop.setNationality(row.get(5));
    // Fields 6, 7 and 9 are parsed as int. A non-numeric value throws NumberFormatException and
    // leaves the profile partly filled.
    this.troop.setStatus(Integer.parseInt(row.get(6)));
    this.troop.setFaceId(Integer.parseInt(row.get(7)));
    this.troop.setLanguage(row.get(8));
    this.troop.setGroupId(Integer.parseInt(row.get(9)));
    this.troop.setSignature(row.get(10));
  }
  // Returns true even when the request failed. Callers must check isValid() instead of this result.
  return true;
}
}
