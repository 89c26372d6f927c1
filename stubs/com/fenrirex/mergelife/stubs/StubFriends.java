package com.fenrirex.mergelife.stubs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the chat server's friend service, part of the {@link StubServer}. Per account it keeps
 * friend groups, friends (with their group and remark) and the friend requests waiting for an
 * answer; the other side of a request, an answer or a deletion gets a friend notice through the
 * chat stand-in (StubChat.deliver). The replies carry the bodies that the app's parsers in
 * dl/packet read.
 */
public final class StubFriends {

    /** The groups every account starts with: id, name. */
    static final String[][] GROUPS = { { "1", "我的好友" }, { "2", "家人" }, { "3", "同事" } };

    static final class Friend {
        String group;
        String remark = "";

        Friend(String group) {
            this.group = group;
        }
    }

    static final class Book {
        final Map<String, String> groups = new LinkedHashMap<String, String>();
        final Map<String, Friend> friends = new LinkedHashMap<String, Friend>();
        /** Accounts that asked to be this account's friend and have no answer yet. */
        final Set<String> askedBy = new LinkedHashSet<String>();
    }

    private final StubServer server;
    final Map<String, Book> books = new HashMap<String, Book>();

    /** Registers the friend request types on the server. */
    public StubFriends(StubServer server) {
        this.server = server;
        server.handle(150, this::listGroups);
        server.handle(140, this::listFriends);
        server.handle(143, this::profile);
        server.handle(146, this::setRemark);
        server.handle(159, this::delete);
        server.handle(176, this::move);
        server.handle(153, this::search);
        server.handle(160, this::ask);
        server.handle(163, this::accept);
        server.handle(164, this::reject);
    }

    /** Makes two accounts friends, each in the other's first group. */
    public void befriend(String a, String b) {
        synchronized (server) {
            book(a).friends.put(b, new Friend(GROUPS[0][0]));
            book(b).friends.put(a, new Friend(GROUPS[0][0]));
        }
    }

    /**
     * Gives an account a friend notice (from, time, operation): operation 0 asks to be friends, 1
     * accepts, 2 rejects, 3 ends the friendship. It goes through the chat stand-in's notices, pushed
     * at once (124) or kept for the account's next notice query (123).
     */
    void notice(String to, String from, int operation) {
        String time = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(new Date());
        server.chat.deliver(to, false, StubServer.group(from, time, operation, ""));
    }

    Book book(String id) {
        Book book = books.get(id);
        if (book == null) {
            book = new Book();
            for (String[] g : GROUPS) {
                book.groups.put(g[0], g[1]);
            }
            books.put(id, book);
        }
        return book;
    }

    /** 150 [me] -> 151 [me][groupId#name]... */
    void listGroups(StubServer.Request r) {
        String me = r.field(0, 0);
        StringBuilder sb = new StringBuilder(StubServer.group(me));
        for (Map.Entry<String, String> g : book(me).groups.entrySet()) {
            sb.append(StubServer.group(g.getKey(), g.getValue()));
        }
        r.reply(151, sb.toString());
    }

    /** 140 [me] -> 141 [me][uid#state#groupId#name#signature#remark]... */
    void listFriends(StubServer.Request r) {
        String me = r.field(0, 0);
        StringBuilder sb = new StringBuilder(StubServer.group(me));
        for (Map.Entry<String, Friend> f : book(me).friends.entrySet()) {
            StubServer.Account a = server.account(f.getKey());
            int state = a != null && server.isLoggedIn(a.id) ? a.state : 0;
            sb.append(StubServer.group(f.getKey(), state, f.getValue().group,
                    a == null ? f.getKey() : a.name, a == null ? "" : a.sign, f.getValue().remark));
        }
        r.reply(141, sb.toString());
    }

    /**
     * 143 [me][uid] -> 144 [me][uid#name#remark#gender#type#payType#birth#email#addr#-#city#nation#lang#sign],
     * 145 when there is no such account. The profile fields are those the account requests keep.
     */
    void profile(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        StubServer.Account a = server.account(uid);
        if (a == null) {
            r.reply(145, StubServer.group(me) + StubServer.group(uid));
            return;
        }
        Friend f = book(me).friends.get(uid);
        Map<String, String> p = a.profile;
        r.reply(144, StubServer.group(me) + StubServer.group(uid, a.name, f == null ? "" : f.remark,
                value(p, "gender", ""), value(p, "type", "1"), value(p, "payType", "0"),
                value(p, "birth", "2000-01-01"), value(p, "email", ""), value(p, "addr", ""), "",
                value(p, "city", ""), value(p, "nation", ""), value(p, "lang", ""), a.sign));
    }

    static String value(Map<String, String> map, String key, String otherwise) {
        String v = map.get(key);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    /** 146 [me][friend#remark] -> 147 [me][friend], 148 when it is not a friend. */
    void setRemark(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        Friend f = book(me).friends.get(uid);
        if (f != null) {
            f.remark = r.field(1, 1);
        }
        r.reply(f != null ? 147 : 148, StubServer.group(me) + StubServer.group(uid));
    }

    /** 159 [me][friend#0] -> 159 [me][friend#1], or #0 when it is not a friend; both sides lose the friendship. */
    void delete(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        boolean removed = book(me).friends.remove(uid) != null;
        if (removed) {
            book(uid).friends.remove(me);
            notice(uid, me, 3);
        }
        r.reply(159, StubServer.group(me) + StubServer.group(uid, removed ? 1 : 0));
    }

    /** 176 [me][friend#groupId] -> 177 [me][friend#1], or #0 for an unknown friend or group. */
    void move(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        String group = r.field(1, 1);
        Book book = book(me);
        Friend f = book.friends.get(uid);
        boolean moved = f != null && book.groups.containsKey(group);
        if (moved) {
            f.group = group;
        }
        r.reply(177, StubServer.group(me) + StubServer.group(uid, moved ? 1 : 0));
    }

    /** 153 [me][account#…] -> 154 [me][account#name], 155 [me][message] when there is no such account. */
    void search(StubServer.Request r) {
        String me = r.field(0, 0);
        StubServer.Account a = server.account(r.field(1, 0).trim());
        if (a == null) {
            r.reply(155, StubServer.group(me) + StubServer.group("用户不存在"));
        } else {
            r.reply(154, StubServer.group(me) + StubServer.group(a.id, a.name));
        }
    }

    /** 160 [me][account] -> 161 [me][account], 162 for an unknown account, oneself or a friend; the account gets a notice. */
    void ask(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        boolean ok = server.account(uid) != null && !uid.equals(me) && !book(me).friends.containsKey(uid);
        if (ok) {
            book(uid).askedBy.add(me);
            notice(uid, me, 0);
        }
        r.reply(ok ? 161 : 162, StubServer.group(me) + StubServer.group(uid));
    }

    /** 163 [me#0][friend#1#] -> 163 [me#1][friend] (2 when nothing was asked); both become friends, the asker gets a notice. */
    void accept(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        boolean asked = book(me).askedBy.remove(uid);
        if (asked) {
            befriend(me, uid);
            notice(uid, me, 1);
        }
        r.reply(163, StubServer.group(me, asked ? 1 : 2) + StubServer.group(uid));
    }

    /** 164 [me#0][friend] -> 164 [me#1][friend] (2 when nothing was asked); the asker gets a notice. */
    void reject(StubServer.Request r) {
        String me = r.field(0, 0);
        String uid = r.field(1, 0);
        boolean asked = book(me).askedBy.remove(uid);
        if (asked) {
            notice(uid, me, 2);
        }
        r.reply(164, StubServer.group(me, asked ? 1 : 2) + StubServer.group(uid));
    }
}
