/*
 * Tests the two steps of PacketParserV1. parseHeader reads a six-byte frame and keeps its length
 * and type. createPacket then turns a GBK body into the packet class for that type; when the type
 * or the body is unusable it returns a PacketParseException object instead of throwing. The static
 * helpers that split bracketed groups and '#' fields are checked on their own.
 */
package com.fenrirex.mergelife.dl.packet2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrirex.mergelife.dl.model.TroopMember;
import com.fenrirex.mergelife.dl.packet.AddFriendRequestInPacket;
import com.fenrirex.mergelife.dl.packet.TroopMemberListReply;
import com.fenrirex.mergelife.dl.packet.GetFriendNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.LoginPacket;
import com.fenrirex.mergelife.dl.packet.PacketParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PacketParserV1Test {

    private static byte[] header(int length, int type) {
        // Builds FF, the length's low and high byte, the type's low and high byte, then FF;
        // header(300, 21) gives FF 2C 01 15 00 FF.
        return new byte[] {(byte) 0xFF, (byte) length, (byte) (length >> 8), (byte) type, (byte) (type >> 8), (byte) 0xFF};
    }

    private static Packet parse(int type, String body) {
        PacketParserV1 parser = new PacketParserV1();
        byte[] data = body.getBytes(Charset.forName("GBK"));
        // createPacket uses the type set by parseHeader, so the header must be accepted first.
        assertTrue(parser.parseHeader(header(data.length, type)));
        return parser.createPacket(data);
    }

    @Test
    public void headerNeedsSixBytesFramedByFF() {
        PacketParserV1 parser = new PacketParserV1();
        assertTrue(parser.parseHeader(header(300, 21)));
        assertEquals(300, parser.getLength());

        byte[] bad = header(5, 58);
        bad[5] = 0;
        // The last byte must be 0xFF, and a five-byte array is refused as well.
        assertFalse(parser.parseHeader(bad));
        assertFalse(parser.parseHeader(new byte[] {(byte) 0xFF, 1, 0, 58, 0}));
        // a refused header leaves the previous length and type
        assertEquals(300, parser.getLength());
        // createPacket still uses type 21 from the first header, so this body becomes a
        // LoginPacket.
        assertTrue(parser.createPacket("[10001#t#k]".getBytes()) instanceof LoginPacket);
    }

    @Test
    public void loginReplyCodeDecidesValidity() {
        LoginPacket ok = (LoginPacket) parse(21, "[10001#tok#key]");
        assertTrue(ok.isValid());
        assertEquals(20, ok.getType());
        assertEquals("tok", ok.getToken());
        assertEquals("key", ok.getSessionKey());

        LoginPacket refused = (LoginPacket) parse(22, "[10001]");
        assertFalse(refused.isValid());
        assertEquals("10001", refused.getAccount());
    }

    @Test
    public void unknownTypeOrBadBodyGivesParseException() {
        // An unknown type and a body without brackets both come back as a returned exception
        // packet, not a thrown one.
        assertTrue(parse(999, "[a]") instanceof PacketParseException);
        assertTrue(parse(21, "no brackets") instanceof PacketParseException);
    }

    @Test
    public void listParsersKeepOrDropEmptyFieldsAsDocumented() {
        // Text without brackets gives null and "[]" gives an empty list; empty fields inside a
        // group are kept, so a##b gives a, an empty field and b.
        assertNull(PacketParserV1.parseList("a#b"));
        assertTrue(PacketParserV1.parseList("[]").isEmpty());
        assertEquals(Arrays.asList(Arrays.asList("a", "", "b"), Arrays.asList("c", "")),
                PacketParserV1.parseList("[a##b][c#]"));
        assertEquals(Arrays.asList("a", ""), PacketParserV1.splitByChar("a#", '#'));

        assertNull(PacketParserV1.parseNestedLists("x"));
        // '$' splits the first group only, and String.split drops its trailing empty field
        assertEquals(Arrays.asList(Arrays.asList("a", "b", "c"), Arrays.asList("d$e", "")),
                PacketParserV1.parseNestedLists("[a$b#c#][d$e#]"));
    }

    @Test
    public void friendNoticesParseWhole() {
        // an alarm row without the device name does not lose the rest of the notice list
        GetFriendNoticeListInPacket notices = (GetFriendNoticeListInPacket) parse(124,
                "[tok][h1#2026-01-02 03:04:05#33#d1][bob#2026-01-02 03:04:05#0#x]");
        // Of the two rows after the token group, one becomes a notice and the other a friend
        // request.
        assertEquals(1, notices.getNotices().size());
        assertEquals(1, notices.getFriendRequests().size());

        // selfId is read from the second group.
        AddFriendRequestInPacket request = (AddFriendRequestInPacket) parse(160, "[bob][10001]");
        assertTrue(request.isValid());
        assertEquals("10001", request.getRequest().selfId);
    }

    @Test
    public void troopMembersOnlineFirstInArrivalOrder() {
        // The members' second fields are 0, 1, 3 and 2. m2 and m3 come first and m1 and m4 follow,
        // each pair in the order it arrived.
        TroopMemberListReply reply = (TroopMemberListReply) parse(189,
                "[t#g1#1][m1#0#x#甲#x#s1][m2#1#x#乙#x#s2][m3#3#x#丙#x#s3][m4#2#x#丁#x#s4]");
        assertTrue(reply.isValid());
        List members = reply.getMembers();
        String[] order = new String[members.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = ((TroopMember) members.get(i)).getId();
        }
        assertEquals(Arrays.asList("m2", "m3", "m1", "m4"), Arrays.asList(order));
        assertEquals("乙", ((TroopMember) members.get(0)).getName());
    }
}
