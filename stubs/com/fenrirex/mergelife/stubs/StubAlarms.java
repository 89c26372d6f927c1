package com.fenrirex.mergelife.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home server's alarm and presence side, added to a StubServer. An alarm raised
 * for a device of a home (by a test or a run) is pushed (911 [home$account][device#name]) on the
 * link the account logged in on last, or, while the account is away, kept and handed over as an
 * alarm-log notice (operation 33) in the reply to its next notice query (123 -> 124). The app's
 * acknowledgements (912 [account$home][device]) are recorded. Home presence is pushed as 504
 * (online) and 503 (offline) [home].
 */
public final class StubAlarms {

    final StubServer server;
    /** The bodies of the acknowledgements received, oldest first. */
    final List<String> acks = new ArrayList<String>();
    final Map<String, StubServer.Session> lastLinks = new HashMap<String, StubServer.Session>();
    final Map<String, StringBuilder> kept = new HashMap<String, StringBuilder>();

    StubAlarms(StubServer server) {
        this.server = server;
    }

    /** Registers 912 and joins the login (20) and notice (123) handlers already registered. */
    public static StubAlarms install(StubServer server) {
        final StubAlarms alarms = new StubAlarms(server);
        final StubServer.RequestHandler login = server.handler(20);
        final StubServer.RequestHandler notices = server.handler(123);
        server.handle(20, request -> {
            login.handle(request);
            if (request.session.account != null) {
                alarms.lastLinks.put(request.session.account, request.session);
            }
        });
        server.handle(123, request -> {
            StringBuilder rows = alarms.kept.remove(request.field(0, 0));
            if (notices != null) {
                notices.handle(request);
            }
            if (notices == null || rows != null) {
                request.reply(124, StubServer.group(request.field(0, 0)) + (rows == null ? "" : rows));
            }
        });
        server.handle(912, request -> {
            synchronized (alarms.acks) {
                alarms.acks.add(request.text);
            }
        });
        return alarms;
    }

    /** Raises an alarm of a home's device for the account; true when it was pushed at once. */
    public boolean alarm(String account, String home, String device, String deviceName) {
        synchronized (server) {
            StubServer.Session link = lastLinks.get(account);
            if (link != null && account.equals(link.account)) {
                link.send(911, "[" + home + "$" + account + "]" + StubServer.group(device, deviceName));
                return true;
            }
            StringBuilder rows = kept.get(account);
            if (rows == null) {
                rows = new StringBuilder();
                kept.put(account, rows);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            rows.append(StubServer.group(home, time, 33, device, deviceName));
            return false;
        }
    }

    /** A home of the box comes online (504) or goes offline (503), and the account is told. */
    public boolean presence(StubHomeBox box, String account, String home, boolean online) {
        synchronized (server) {
            box.homes.get(home).state = online ? "1" : "0";
        }
        return server.push(account, online ? 504 : 503, StubServer.group(home));
    }

    public List<String> acks() {
        synchronized (acks) {
            return new ArrayList<String>(acks);
        }
    }
}
