/*
 * Runs the app's connectors against a local server that holds one account, 10001 with password
 * pw123, and checks each login outcome end to end. setUp builds the server on a free port, points
 * the app at it and only then creates the chat manager. Each test goes through login, which picks
 * TCP or UDP, connects and sends the login request from the connect callback. loginOk waits for
 * the request the client makes after logging in, then compares the client's token and session key
 * with the server's account. tearDown closes the connector before the server.
 */
package com.fenrirex.mergelife.dl.connection;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.callback.PacketFilter;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.packet.LoginPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.prefs.ServerConfig;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's connectors log in to the stand-in server on 127.0.0.1 the way LoginHandler does: the
 * connect result (500) sends a LoginRequest with the typed account and password.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectorTest {

    private StubServer server;
    private ClientManager manager;
    private Connector connector;
    /**
     * Written on the main looper by the login request's listener with the packet that answers it;
     * it stays null until a reply arrives, and the wrong-password test waits on that.
     */
    private Packet loginReply;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, so runs don't clash over a fixed one.
        server = new StubServer(0);
        server.addAccount("10001", "pw123", "张三");
        IMClientApp app = IMClientApp.getInstance();
        TestSupport.pointAt(app, server);
        app.initChatManager();
        manager = app.getChatManager();
    }

    @After
    public void tearDown() {
        // Stays null when a test never calls login, as the split-header test does, or fails before
        // it.
        if (connector != null) {
            connector.close();
        }
        server.close();
    }

    private void login(boolean udp, final String account, final String password) throws Exception {
        ServerConfig config = SettingsManager.getInstance().loadServerConfig();
        // Set before getConnector, whose result the tests check as a TcpConnector or a
        // UdpConnector.
        manager.setUseUdp(udp);
        manager.switchAccount(account);
        // The password stored here is what the reconnect test relies on after the server drops the
        // link.
        manager.setPassword(password);
        connector = manager.getConnector();
        connector.setServer(config.getChatServerIp(), config.getChatServerPort());
        // The callback runs on the main looper when the connector reports its connect result, so
        // the login request is only sent once the socket is up; returning true marks the message
        // as handled.
        connector.connect(new Handler(Looper.getMainLooper(), msg -> {
            LoginRequest sign = new LoginRequest(account, password);
            sign.setListener(new PacketFilter() {
                public boolean filterPacket(Packet packet) {
                    loginReply = packet;
                    return false;
                }

                public boolean filterRequest(OutPacket outPacket) {
                    return false;
                }
            });
            sign.setRetries(1);
            connector.sendLogin(sign);
            return true;
        }));
    }

    private void loginOk(boolean udp) throws Exception {
        // Counted from the server's handler and read by await, hence atomic.
        final AtomicInteger noticeQueries = new AtomicInteger();
        // HomeListener.onLoggedIn asks for the friend notices (123).
        server.handle(123, request -> noticeQueries.incrementAndGet());
        login(udp, "10001", "pw123");
        // Waiting for the follow-up request instead of the login reply means the client has fully
        // processed the login before the checks run.
        await(() -> noticeQueries.get() > 0);
        assertTrue(connector.loggedIn);
        assertEquals(server.account("10001").token, manager.getToken());
        assertEquals(server.account("10001").sessionKey, manager.getSessionId());
        assertTrue(server.isLoggedIn("10001"));
    }

    @Test
    public void tcpConnectorLogsIn() throws Exception {
        loginOk(false);
        assertTrue(connector instanceof TcpConnector);
        // No log line may carry the token or the session key.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(manager.getToken()) || item.msg.contains(manager.getSessionId()));
        }
    }

    @Test
    public void headerSplitAcrossReadsIsReadWhole() throws Exception {
        // A bare ServerSocket plays the server so the test controls how the bytes arrive. The
        // six-byte header goes out as FF 0F 00, then 300 ms later as 15 00 FF followed by the
        // 15-byte body. readPacket yields a LoginPacket only if it keeps reading until all six
        // header bytes are in.
        try (ServerSocket peer = new ServerSocket(0)) {
            TcpConnector tcp = new TcpConnector(manager);
            tcp.setServer("127.0.0.1", peer.getLocalPort());
            assertEquals(0, tcp.openSocket());
            final Socket socket = peer.accept();
            final byte[] body = "[10001#tok#key]".getBytes("GBK");
            socket.getOutputStream().write(new byte[] {(byte) 0xFF, (byte) body.length, 0});
            new Thread(() -> {
                try {
                    Thread.sleep(300);
                    socket.getOutputStream().write(new byte[] {21, 0, (byte) 0xFF});
                    socket.getOutputStream().write(body);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }).start();
            Packet reply = tcp.readPacket();
            assertTrue(reply instanceof LoginPacket && reply.isValid());
            socket.close();
        }
    }

    @Test
    public void udpConnectorLogsIn() throws Exception {
        loginOk(true);
        assertTrue(connector instanceof UdpConnector);
    }

    @Test
    public void wrongPasswordGetsTheFailureReplyAndNoLogin() throws Exception {
        login(false, "10001", "wrong");
        await(() -> loginReply != null);
        assertTrue(loginReply instanceof LoginPacket);
        assertFalse(loginReply.isValid());
        assertEquals(22, loginReply.getReplyCode());
        assertFalse(connector.loggedIn);
        assertEquals(null, manager.getToken());
        assertFalse(server.isLoggedIn("10001"));
    }

    @Test
    public void heartbeatIsAnswered() throws Exception {
        loginOk(false);
        // Runs the heartbeat once by hand instead of waiting for its schedule.
        new HeartbeatTask(connector).run();
        // the reply can only be taken on the main looper, so the request is seen pending first
        long end = System.currentTimeMillis() + 5000;
        while (!connector.hasPacketType(58)) {
            assertTrue("heartbeat not sent", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        await(() -> !connector.hasPacketType(58));
        assertTrue(connector.loggedIn);
    }

    @Test
    public void droppedConnectionLogsInAgainWithTheStoredPassword() throws Exception {
        loginOk(false);
        String firstToken = manager.getToken();
        server.drop("10001");
        // The connector must first notice the drop and then log in again by itself; its new token
        // differs from the first and matches the server's current one.
        await(() -> !connector.loggedIn);
        await(() -> connector.loggedIn);
        assertNotEquals(firstToken, manager.getToken());
        assertEquals(server.account("10001").token, manager.getToken());
    }
}
