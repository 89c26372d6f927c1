package com.fenrirex.mergelife.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the chat server and the home server that the app talks to (one process serves
 * both). It listens on 127.0.0.1, on the port its caller chooses, over TCP and UDP, with the
 * client's framing: header FF lenLo lenHi typeLo typeHi FF, then a GBK body of [a#b] groups whose
 * [(…)] and #(…)# segments are decoded with the JLKaes stand-in (ShadowJLKaes.undoc).
 * <p>
 * State is kept in memory: accounts (added by a test or a run, or by a register handler), and
 * sessions (which account is logged in on which TCP socket or UDP address). Requests are handed
 * to the handler registered for their type; this class answers login (20 -> 21, 22 wrong
 * password, 23 unknown account), heartbeat (58) and the logout notice (30, one-way). Other request
 * types are added with {@link #handle(int, RequestHandler)}.
 */
public final class StubServer {

    public static final Charset GBK = Charset.forName("GBK");

    /** Answers one request type. Runs on a server thread, holding the server's lock. */
    public interface RequestHandler {
        void handle(Request request) throws Exception;
    }

    /** An account as the server knows it. */
    public static final class Account {
        public final String id;
        public String password;
        public String name;
        public String sign = "";
        /** 0 offline, 1 online, 2 invisible, 3 busy, 4 away (the app's status codes). */
        public int state = 0;
        /** Other profile fields, by name, as a handler stores them. */
        public final Map<String, String> profile = new HashMap<String, String>();
        /** Security questions and their answers, in order. */
        public final Map<String, String> answers = new LinkedHashMap<String, String>();
        public String token;
        public String sessionKey;

        Account(String id, String password, String name) {
            this.id = id;
            this.password = password;
            this.name = name;
        }
    }

    /** One client link: a TCP socket or a UDP peer address, and the account logged in on it. */
    public final class Session {
        public String account;
        final Socket socket;
        final SocketAddress peer;

        Session(Socket socket, SocketAddress peer) {
            this.socket = socket;
            this.peer = peer;
        }

        /** Sends one packet; the header and the GBK body go out in one write or datagram. */
        public void send(int type, String body) {
            byte[] data = body.getBytes(GBK);
            byte[] out = new byte[data.length + 6];
            out[0] = (byte) 0xFF;
            out[1] = (byte) data.length;
            out[2] = (byte) (data.length >> 8);
            out[3] = (byte) type;
            out[4] = (byte) (type >> 8);
            out[5] = (byte) 0xFF;
            System.arraycopy(data, 0, out, 6, data.length);
            try {
                if (socket != null) {
                    OutputStream os = socket.getOutputStream();
                    os.write(out);
                    os.flush();
                } else {
                    udp.send(new DatagramPacket(out, out.length, peer));
                }
            } catch (IOException e) {
                // a closed link simply loses the packet, as a real network would
            }
        }

        public Account getAccount() {
            return account == null ? null : accounts.get(account);
        }
    }

    /** A request as received: its type, its decoded text and its groups of fields. */
    public final class Request {
        public final Session session;
        public final int type;
        public final String text;
        public final List<List<String>> groups;

        Request(Session session, int type, String text) {
            this.session = session;
            this.type = type;
            this.text = text;
            this.groups = parseGroups(text);
        }

        /** Field i of group g, or "" when the request has no such field. */
        public String field(int g, int i) {
            if (g >= groups.size() || i >= groups.get(g).size()) {
                return "";
            }
            return groups.get(g).get(i);
        }

        public void reply(int type, String body) {
            session.send(type, body);
        }

        public StubServer server() {
            return StubServer.this;
        }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<Integer, RequestHandler> handlers = new HashMap<Integer, RequestHandler>();
    private final List<Session> sessions = new ArrayList<Session>();
    private final Map<SocketAddress, Session> udpSessions = new HashMap<SocketAddress, Session>();
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final SecureRandom random = new SecureRandom();
    private volatile boolean running = true;
    /** Chat messages and troops. */
    public final StubChat chat;
    /** Friends, friend groups and friend requests. */
    public final StubFriends friends;

    /** Listens on 127.0.0.1:port over TCP and UDP; port 0 picks a free one (see getPort). */
    public StubServer(int port) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        tcp = new ServerSocket(port, 50, loopback);
        udp = new DatagramSocket(new InetSocketAddress(loopback, tcp.getLocalPort()));
        handle(20, new LoginHandler());
        handle(58, new HeartbeatHandler());
        handle(30, new LogoutHandler());
        chat = new StubChat(this);
        friends = new StubFriends(this);
        AccountHandlers.install(this);
        startThread("StubServer-accept", new Runnable() {
            public void run() {
                acceptLoop();
            }
        });
        startThread("StubServer-udp", new Runnable() {
            public void run() {
                udpLoop();
            }
        });
    }

    public int getPort() {
        return tcp.getLocalPort();
    }

    /** Registers (or replaces) the handler for one request type. */
    public synchronized void handle(int type, RequestHandler handler) {
        handlers.put(type, handler);
    }

    /** The handler registered for one request type, or null; lets a stand-in compose with it. */
    public synchronized RequestHandler handler(int type) {
        return handlers.get(type);
    }

    public synchronized Account addAccount(String id, String password, String name) {
        Account account = new Account(id, password, name);
        accounts.put(id, account);
        return account;
    }

    public synchronized Account account(String id) {
        return accounts.get(id);
    }

    /** Sends a packet to every link the account is logged in on; false when it is on none. */
    public synchronized boolean push(String accountId, int type, String body) {
        boolean sent = false;
        for (Session session : new ArrayList<Session>(sessions)) {
            if (accountId.equals(session.account)) {
                session.send(type, body);
                sent = true;
            }
        }
        return sent;
    }

    /** Tells the account's links that it logged in elsewhere (24) and ends its sessions. */
    public synchronized boolean forceLogout(String accountId) {
        boolean sent = push(accountId, 24, "[" + accountId + "]");
        for (Session session : sessions) {
            if (accountId.equals(session.account)) {
                session.account = null;
            }
        }
        setOffline(accountId);
        return sent;
    }

    /** Closes the account's TCP links without a word, as a broken network would. */
    public synchronized void drop(String accountId) {
        for (Session session : new ArrayList<Session>(sessions)) {
            if (accountId.equals(session.account) && session.socket != null) {
                closeQuietly(session.socket);
            }
        }
    }

    public synchronized boolean isLoggedIn(String accountId) {
        for (Session session : sessions) {
            if (accountId.equals(session.account)) {
                return true;
            }
        }
        return false;
    }

    public void close() {
        running = false;
        closeQuietly(tcp);
        udp.close();
        synchronized (this) {
            for (Session session : sessions) {
                if (session.socket != null) {
                    closeQuietly(session.socket);
                }
            }
            sessions.clear();
        }
    }

    /** A fresh random hex string, for tokens and keys. */
    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xFF));
        }
        return sb.toString();
    }

    /** Joins fields into one group: "a", "b" gives "[a#b]". */
    public static String group(Object... fields) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                sb.append('#');
            }
            sb.append(fields[i]);
        }
        return sb.append(']').toString();
    }

    private void setOffline(String accountId) {
        Account account = accounts.get(accountId);
        if (account != null && !isLoggedIn(accountId)) {
            account.state = 0;
        }
    }

    // ---- the built-in request types ----

    /** 20 [acct#(password)#1] -> 21 [acct#token#sessionKey], 22 wrong password, 23 no account. */
    final class LoginHandler implements RequestHandler {
        public void handle(Request request) {
            String id = request.field(0, 0);
            Account account = accounts.get(id);
            if (account == null) {
                request.reply(23, group(id));
            } else if (!account.password.equals(request.field(0, 1))) {
                request.reply(22, group(id));
            } else {
                // the client's chat and home links share one token: a second link keeps it, so
                // requests already sent with it on the first link still count
                if (!isLoggedIn(id)) {
                    account.token = randomHex(8);
                    account.sessionKey = randomHex(8);
                }
                request.session.account = id;
                if (account.state == 0) {
                    account.state = 1;
                }
                request.reply(21, group(id, account.token, account.sessionKey));
            }
        }
    }

    /** 58 [acct] -> 58, the same body back. */
    final class HeartbeatHandler implements RequestHandler {
        public void handle(Request request) {
            request.reply(58, request.text);
        }
    }

    /** 30 [acct]: the account leaves this link; no answer. */
    final class LogoutHandler implements RequestHandler {
        public void handle(Request request) {
            String id = request.session.account;
            request.session.account = null;
            if (id != null) {
                setOffline(id);
            }
        }
    }

    // ---- transport ----

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = tcp.accept();
                final Session session = new Session(socket, null);
                synchronized (this) {
                    sessions.add(session);
                }
                startThread("StubServer-tcp", new Runnable() {
                    public void run() {
                        tcpLoop(session);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tcpLoop(Session session) {
        try {
            DataInputStream in = new DataInputStream(session.socket.getInputStream());
            byte[] header = new byte[6];
            while (running) {
                in.readFully(header);
                if ((header[0] & 0xFF) != 0xFF || (header[5] & 0xFF) != 0xFF) {
                    break;
                }
                byte[] body = new byte[(header[1] & 0xFF) | (header[2] & 0xFF) << 8];
                in.readFully(body);
                dispatch(session, (header[3] & 0xFF) | (header[4] & 0xFF) << 8, body);
            }
        } catch (IOException e) {
            // the link is gone
        }
        closeQuietly(session.socket);
        synchronized (this) {
            sessions.remove(session);
            if (session.account != null) {
                setOffline(session.account);
            }
        }
    }

    private void udpLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return;
            }
            byte[] data = packet.getData();
            int length = packet.getLength();
            if (length < 6 || (data[0] & 0xFF) != 0xFF || (data[5] & 0xFF) != 0xFF
                    || ((data[1] & 0xFF) | (data[2] & 0xFF) << 8) != length - 6) {
                continue;
            }
            byte[] body = new byte[length - 6];
            System.arraycopy(data, 6, body, 0, body.length);
            Session session;
            synchronized (this) {
                session = udpSessions.get(packet.getSocketAddress());
                if (session == null) {
                    session = new Session(null, packet.getSocketAddress());
                    udpSessions.put(packet.getSocketAddress(), session);
                    sessions.add(session);
                }
            }
            dispatch(session, (data[3] & 0xFF) | (data[4] & 0xFF) << 8, body);
        }
    }

    private synchronized void dispatch(Session session, int type, byte[] body) {
        RequestHandler handler = handlers.get(type);
        if (handler == null) {
            System.out.println("StubServer: no handler for type " + type);
            return;
        }
        try {
            handler.handle(new Request(session, type, decodeSegments(new String(body, GBK))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final Pattern SEGMENT = Pattern.compile("(?<=[\\[#])\\(([0-9A-Fa-f]*)\\)(?=[#\\]])");

    /** "[(6162)]" becomes "[ab]": each segment's hex is undone by the JLKaes stand-in. */
    static String decodeSegments(String text) {
        Matcher m = SEGMENT.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String plain = new String(ShadowJLKaes.undoc(m.group(1).getBytes(GBK)), GBK);
            m.appendReplacement(sb, Matcher.quoteReplacement(plain));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** "[a$b][c#d]" gives [[a,b],[c,d]]: '#' splits fields, '$' also splits the first group. */
    static List<List<String>> parseGroups(String text) {
        List<List<String>> groups = new ArrayList<List<String>>();
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            String inner = text.substring(start + 1, end);
            List<String> fields = new ArrayList<String>();
            for (String f : inner.split(groups.isEmpty() ? "[#$]" : "#", -1)) {
                fields.add(f);
            }
            groups.add(fields);
            start = text.indexOf('[', end);
        }
        return groups;
    }

    private static void startThread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
