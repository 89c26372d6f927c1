package com.fenrirex.mergelife.stubs;

import com.fenrirex.mergelife.stubs.StubServer.Account;
import com.fenrirex.mergelife.stubs.StubServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server's account requests (part of the StubServer stand-in): register (10), edit
 * profile (13), change password (16), own profile (25), security questions for recovery (27),
 * answer check (28), password reset (29), status (31), set security questions (34) and signature
 * (44). Each works on the server's accounts, so what one request stores the next one reads.
 */
public final class AccountHandlers {

    /** Profile fields kept in Account.profile, in the order reply 26 sends them after the name. */
    static final String[] PROFILE_26 = {"remark", "gender", "type", "birth", "email", "addr", "city",
            "province", "nation", "lang"};

    private AccountHandlers() {
    }

    public static void install(StubServer server) {
        server.handle(10, AccountHandlers::register);
        server.handle(13, AccountHandlers::modifyProfile);
        server.handle(16, AccountHandlers::modifyPassword);
        server.handle(25, AccountHandlers::profile);
        server.handle(27, AccountHandlers::questions);
        server.handle(28, AccountHandlers::checkAnswers);
        server.handle(29, AccountHandlers::resetPassword);
        server.handle(31, AccountHandlers::status);
        server.handle(34, AccountHandlers::setQuestions);
        server.handle(44, AccountHandlers::signature);
    }

    /**
     * 10 [id#(password)#gender#type#payType#email#addr#lang#nation#province#city#birth#name#sign]
     * -> 11 [newId], or 12 [reason] when no password came.
     */
    static void register(Request r) {
        if (r.field(0, 1).isEmpty()) {
            r.reply(12, StubServer.group("密码不能为空"));
            return;
        }
        StubServer server = r.server();
        int next = 20001 + server.accounts.size();
        while (server.account(String.valueOf(next)) != null) {
            next++;
        }
        Account account = server.addAccount(String.valueOf(next), r.field(0, 1), r.field(0, 12));
        account.sign = r.field(0, 13);
        String[] keys = {"gender", "type", "payType", "email", "addr", "lang", "nation", "province", "city", "birth"};
        for (int i = 0; i < keys.length; i++) {
            account.profile.put(keys[i], r.field(0, 2 + i));
        }
        account.profile.put("birth", dashed(account.profile.get("birth")));
        r.reply(11, StubServer.group(account.id));
    }

    /**
     * 13 [id][name#(password)#id#gender#birth#addr#lang#nation#province#regionCode#city#name#sign]
     * -> 14 [id], or 15 [id][reason].
     */
    static void modifyProfile(Request r) {
        String id = r.field(0, 0);
        Account account = loggedIn(r, id);
        if (account == null || !account.password.equals(r.field(1, 1))) {
            r.reply(15, StubServer.group(id) + StubServer.group(account == null ? "未登录" : "密码错误"));
            return;
        }
        String[] keys = {"gender", "birth", "addr", "lang", "nation", "province", "city"};
        for (int i = 0; i < keys.length; i++) {
            account.profile.put(keys[i], r.field(1, 3 + i));
        }
        account.profile.put("birth", dashed(account.profile.get("birth")));
        account.name = r.field(1, 11);
        account.sign = r.field(1, 12);
        r.reply(14, StubServer.group(id));
    }

    /** 16 [id][(old)][(new)] -> 17 [id], or 18 [id] when the old password is wrong. */
    static void modifyPassword(Request r) {
        String id = r.field(0, 0);
        Account account = loggedIn(r, id);
        if (account == null || !account.password.equals(r.field(1, 0))) {
            r.reply(18, StubServer.group(id));
            return;
        }
        account.password = r.field(2, 0);
        r.reply(17, StubServer.group(id));
    }

    /** 25 [id#(token)] -> 26 [id][name#remark#gender#type#birth#email#addr#city#province#nation#lang#sign]. */
    static void profile(Request r) {
        String id = r.field(0, 0);
        Account account = loggedIn(r, id);
        if (account == null || !r.field(0, 1).equals(account.token)) {
            return;
        }
        List<Object> fields = new ArrayList<Object>();
        fields.add(account.name);
        for (String key : PROFILE_26) {
            String value = account.profile.get(key);
            // accounts added by a test or a run have no register form: type and birthday get a
            // plain value, since the profile screen parses both
            fields.add(value != null ? value : key.equals("type") ? "1" : key.equals("birth") ? "2000-01-01" : "");
        }
        fields.add(account.sign);
        r.reply(26, StubServer.group(id) + StubServer.group(fields.toArray()));
    }

    /** 27 [id#0] -> 27 [id#1][question]... , or [id#0] when the account has no questions. */
    static void questions(Request r) {
        String id = r.field(0, 0);
        Account account = r.server().account(id);
        if (account == null || account.answers.isEmpty()) {
            r.reply(27, StubServer.group(id, 0));
            return;
        }
        StringBuilder body = new StringBuilder(StubServer.group(id, 1));
        for (String question : account.answers.keySet()) {
            body.append(StubServer.group(question));
        }
        r.reply(27, body.toString());
    }

    /** 28 [id#0][(answer)]... -> 28 [id#1] when every answer matches its question, else [id#0]. */
    static void checkAnswers(Request r) {
        String id = r.field(0, 0);
        r.reply(28, StubServer.group(id, answersMatch(r, id) ? 1 : 0));
    }

    /** 29 [id#0][(answer)]...[(newPassword)] -> 29 [id#1] with the password set, else [id#0]. */
    static void resetPassword(Request r) {
        String id = r.field(0, 0);
        boolean ok = answersMatch(r, id);
        if (ok) {
            r.server().account(id).password = r.field(r.groups.size() - 1, 0);
        }
        r.reply(29, StubServer.group(id, ok ? 1 : 0));
    }

    /** 31 [id][state#0] -> 31 [id][state#1]. */
    static void status(Request r) {
        String id = r.field(0, 0);
        Account account = loggedIn(r, id);
        boolean ok = account != null;
        if (ok) {
            account.state = Integer.parseInt(r.field(1, 0));
        }
        r.reply(31, StubServer.group(id) + StubServer.group(r.field(1, 0), ok ? 1 : 0));
    }

    /** 34 [id][question#(answer)]... -> 34 [id#1]: these are the questions recovery asks. */
    static void setQuestions(Request r) {
        String id = r.field(0, 0);
        Account account = loggedIn(r, id);
        if (account == null) {
            r.reply(34, StubServer.group(id, 0));
            return;
        }
        account.answers.clear();
        for (int g = 1; g < r.groups.size(); g++) {
            account.answers.put(r.field(g, 0), r.field(g, 1));
        }
        r.reply(34, StubServer.group(id, 1));
    }

    /** 44 [id#0][(token)#sign] -> 44 [id#1], or [id#0] on a stale token. */
    static void signature(Request r) {
        String id = r.field(0, 0);
        Account account = loggedIn(r, id);
        boolean ok = account != null && r.field(1, 0).equals(account.token);
        if (ok) {
            account.sign = r.field(1, 1);
        }
        r.reply(44, StubServer.group(id, ok ? 1 : 0));
    }

    /** The account, when the request came over a link it is logged in on. */
    private static Account loggedIn(Request r, String id) {
        return id.equals(r.session.account) ? r.server().account(id) : null;
    }

    /** Groups 1..n of the request hold the answers, in the order the questions were set. */
    private static boolean answersMatch(Request r, String id) {
        Account account = r.server().account(id);
        if (account == null || account.answers.isEmpty()) {
            return false;
        }
        int g = 1;
        for (Map.Entry<String, String> entry : account.answers.entrySet()) {
            if (!entry.getValue().equals(r.field(g++, 0))) {
                return false;
            }
        }
        return true;
    }

    /** "19900503" -> "1990-05-03", the form the profile screens parse; other text stays. */
    private static String dashed(String date) {
        if (date != null && date.matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
        }
        return date;
    }
}
