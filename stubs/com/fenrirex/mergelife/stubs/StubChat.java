package com.fenrirex.mergelife.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat server's messaging and troops, part of the {@link StubServer}. It
 * relays chat messages between accounts: a message (120 [from$to][text], answered 121, or 122 when
 * the peer is unknown) goes to a logged-in peer at once, as a friend notice list (124, operation 30)
 * or, for a troop, a troop notice list (125, operation 130) to each other member; an offline peer
 * gets it in the reply to its next notice query (123 -> 124, then 125). It keeps troops and their
 * members, and answers the troop list (187), a troop's profile (188) and its members (189).
 */
public final class StubChat {

    /** A troop as the server knows it. */
    public static final class Troop {
        public final String id;
        public final String name;
        public final String owner;
        public String intro = "";
        public final List<String> members = new ArrayList<String>();

        Troop(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    private final StubServer server;
    public final Map<String, Troop> troops = new LinkedHashMap<String, Troop>();
    /** Notice rows not yet delivered, by account: friend rows (124) and troop rows (125). */
    private final Map<String, List<String>> friendRows = new HashMap<String, List<String>>();
    private final Map<String, List<String>> troopRows = new HashMap<String, List<String>>();

    public StubChat(StubServer server) {
        this.server = server;
        server.handle(120, this::send);
        server.handle(123, this::notices);
        server.handle(187, this::troopList);
        server.handle(188, this::troopProfile);
        server.handle(189, this::troopMembers);
    }

    /** Adds a troop whose first member is its owner. */
    public Troop addTroop(String id, String name, String owner, String... members) {
        synchronized (server) {
            Troop troop = new Troop(id, name, owner);
            troop.members.add(owner);
            for (String member : members) {
                troop.members.add(member);
            }
            troops.put(id, troop);
            return troop;
        }
    }

    private static String now() {
        // the pattern that the app's notice parsers read
        return new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(new Date());
    }

    /** 120 [from$to][text]: relays to a friend or to a troop's other members. */
    private void send(StubServer.Request request) {
        String from = request.field(0, 0);
        String to = request.field(0, 1);
        String text = request.groups.size() > 1 ? String.join("#", request.groups.get(1)) : "";
        Troop troop = troops.get(to);
        if (troop != null && troop.members.contains(from)) {
            for (String member : troop.members) {
                if (!member.equals(from)) {
                    deliver(member, true, StubServer.group(to, from, now(), 130, text));
                }
            }
        } else if (troop == null && server.account(to) != null) {
            deliver(to, false, StubServer.group(from, now(), 30, text));
        } else {
            request.reply(122, "[" + from + "$" + text + "]");
            return;
        }
        request.reply(121, "[" + from + "$" + text + "]");
    }

    /**
     * Sends one notice row to the account now, in a friend (124) or troop (125) notice list, or
     * keeps it for the account's next notice query when it is not logged in.
     */
    public void deliver(String account, boolean troop, String row) {
        synchronized (server) {
            Map<String, List<String>> queue = troop ? troopRows : friendRows;
            if (!server.push(account, troop ? 125 : 124, StubServer.group(account) + row)) {
                List<String> rows = queue.get(account);
                if (rows == null) {
                    rows = new ArrayList<String>();
                    queue.put(account, rows);
                }
                rows.add(row);
            }
        }
    }

    /** 123 [acct] -> 124 with the friend rows kept for it, then 125 with its troop rows. */
    private void notices(StubServer.Request request) {
        String account = request.field(0, 0);
        request.reply(124, StubServer.group(account) + take(friendRows, account));
        String rows = take(troopRows, account);
        if (!rows.isEmpty()) {
            request.reply(125, StubServer.group(account) + rows);
        }
    }

    private static String take(Map<String, List<String>> queue, String account) {
        List<String> rows = queue.remove(account);
        return rows == null ? "" : String.join("", rows);
    }

    /** 187 [acct#0] -> [acct#1] then [id#name#type#owner#manager] for each troop it is in. */
    private void troopList(StubServer.Request request) {
        String account = request.field(0, 0);
        StringBuilder body = new StringBuilder(StubServer.group(account, 1));
        for (Troop troop : troops.values()) {
            if (troop.members.contains(account)) {
                body.append(StubServer.group(troop.id, troop.name, 0, troop.owner,
                        troop.owner.equals(account)));
            }
        }
        request.reply(187, body.toString());
    }

    /** 188 [acct#troop#0] -> [acct#troop#1][name#type#subtype#province#intro#…], or #0 when unknown. */
    private void troopProfile(StubServer.Request request) {
        String account = request.field(0, 0);
        Troop troop = troops.get(request.field(0, 1));
        if (troop == null) {
            request.reply(188, StubServer.group(account, request.field(0, 1), 0));
            return;
        }
        request.reply(188, StubServer.group(account, troop.id, 1)
                + StubServer.group(troop.name, 0, 0, "", troop.intro, "", 1, 0, "", 0, ""));
    }

    /** 189 [acct#troop#0] -> [acct#troop#1] then [id#state##name##signature] for each member. */
    private void troopMembers(StubServer.Request request) {
        String account = request.field(0, 0);
        Troop troop = troops.get(request.field(0, 1));
        if (troop == null) {
            request.reply(189, StubServer.group(account, request.field(0, 1), 0));
            return;
        }
        StringBuilder body = new StringBuilder(StubServer.group(account, troop.id, 1));
        for (String member : troop.members) {
            StubServer.Account a = server.account(member);
            body.append(StubServer.group(member, a == null ? 0 : a.state, "",
                    a == null ? member : a.name, "", a == null ? "" : a.sign));
        }
        request.reply(189, body.toString());
    }
}
