package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.RecordInfo;
import com.fenrirex.mergelife.dl.connection.ConnectionListener;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.msg.SendChatRequest;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.packet.GetFriendNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet.GroupNoticeListInPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.stubs.StubChat;
import com.fenrirex.mergelife.stubs.StubServer;
import com.fenrirex.mergelife.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat and troops against the stand-in server on 127.0.0.1. The app has one ClientManager, so the
 * app is one account and each other account is a plain client: a second ClientManager whose
 * connector (the app's own TcpConnector) logs in to the same server and keeps the packets it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWindowActivityTest {

    private StubServer server;
    private StubChat chat;
    /**
     * Filled by login(), one entry per connector it opens, including the app's own; tearDown
     * closes each of them.
     */
    private final List<Connector> connectors = new ArrayList<Connector>();

    /**
     * The password "pw" given to every account here is the same one startApp and login hardcode,
     * so a different password would make every login fail.
     */
    @Before
    public void setUp() throws Exception {
        // the message sound: every media source plays for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The port is read back through getPort() wherever a connector or the app is pointed at
        // the server.
        server = new StubServer(0);
        chat = server.chat;
        server.addAccount("10001", "pw", "张三");
        server.addAccount("10002", "pw", "李四");
        server.addAccount("10003", "pw", "王五");
    }

    @After
    public void tearDown() {
        // Connectors are closed before the server, so no client is still connected when its server
        // goes away.
        for (Connector connector : connectors) {
            connector.close();
        }
        server.close();
    }

    /** The app's own account: a fresh chat manager and user database, then the login. */
    private ClientManager startApp(String account) {
        // initChatManager replaces the manager before the account is set, which lets one test
        // start the app as a second account after closing the first.
        IMClientApp app = IMClientApp.getInstance();
        app.initChatManager();
        ClientManager manager = app.getChatManager();
        manager.switchAccount(account);
        manager.setPassword("pw");
        // createUserDb comes last, after the account and password are set on the new manager.
        app.createUserDb();
        return manager;
    }

    private void login(ClientManager manager) throws Exception {
        final String account = manager.getAccount().getId();
        final Connector connector = manager.getConnector();
        connectors.add(connector);
        connector.setServer("127.0.0.1", server.getPort());
        // The handler's callback runs on the main looper, which await() keeps idling; it sends the
        // login there, with one retry, and returns true to mark the message handled.
        connector.connect(new Handler(Looper.getMainLooper(), msg -> {
            LoginRequest sign = new LoginRequest(account, "pw");
            sign.setRetries(1);
            connector.sendLogin(sign);
            return true;
        }));
        // Blocks until the connector's loggedIn flag is set, failing after await's deadline.
        await(() -> connector.loggedIn);
    }

    /** Another account, logged in from a plain client that keeps what it receives. */
    private Connector peer(String account, final List<Packet> received) throws Exception {
        // A separate ClientManager, so the app's own manager from startApp is untouched by the
        // peer's login.
        ClientManager manager = new ClientManager();
        manager.switchAccount(account);
        Connector connector = manager.getConnector();
        // Only packets are recorded, in arrival order; login and connection-lost events are
        // ignored.
        connector.setListener(new ConnectionListener() {
            public void onLoggedIn(ClientManager m) {
            }

            public void onPacketReceived(ClientManager m, Packet packet) {
                received.add(packet);
            }

            public void onConnectionLost() {
            }
        });
        login(manager);
        return connector;
    }

    private static List<String> texts(List<Packet> packets) {
        List<String> texts = new ArrayList<String>();
        for (Packet packet : packets) {
            // Only friend-notice and group-notice packets carry records; any other packet type
            // contributes nothing.
            List records = packet instanceof GetFriendNoticeListInPacket
                    ? ((GetFriendNoticeListInPacket) packet).getFriendRequests()
                    : packet instanceof GroupNoticeListInPacket
                            ? ((GroupNoticeListInPacket) packet).getNotices() : new ArrayList();
            for (Object record : records) {
                // Each record becomes "senderId:msg", for example "10001:大家好" for a troop message
                // from 10001.
                texts.add(((RecordInfo) record).senderId + ":" + ((RecordInfo) record).msg);
            }
        }
        return texts;
    }

    private static Intent chatIntent(String id, boolean troop) {
        // The name extra is set to the id, so a window opened this way shows the id as the name.
        Intent intent = new Intent(IMClientApp.getInstance(), ChatWindowActivity.class);
        intent.putExtra("friend_id", id);
        intent.putExtra("friend_name", id);
        intent.putExtra("isTroop", troop);
        return intent;
    }

    private static void send(ChatWindowActivity window, String text) {
        // Clicks without idling the looper; anything that arrives asynchronously is waited for
        // with await by the caller.
        window.inputEdit.setText(text);
        window.findViewById(R.id.btnChatSend).performClick();
    }

    private static CharSequence shownText(ChatWindowActivity window, int position, int id) {
        // A fresh row for the position (no view to reuse), read as the adapter binds it, so the
        // text is what the list would show.
        View row = window.chatAdapter.getView(position, null, window.messageList);
        return ((TextView) row.findViewById(id)).getText();
    }

    private static String[] recentRow(RecentChatActivity recent, int position) {
        View row = recent.adapter.getView(position, null, recent.chatList);
        TextView unread = row.findViewById(R.id.unreadMsg);
        // Returns target, last message and unread count; a hidden badge reads as "0", so a row
        // comes out like [10002, 你好，张三, 1].
        return new String[] {((TextView) row.findViewById(R.id.lastMsgTarget)).getText().toString(),
                ((TextView) row.findViewById(R.id.lastMsg)).getText().toString(),
                unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : "0"};
    }

    /** Holds a finger on a row of a laid-out list for a long press, then lifts it. */
    private static void longPress(ListView list, int position) {
        // Without a measure and layout the list has no child views and getChildAt returns null;
        // the position is used as a child index, which holds while the first row is at the top.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(position);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout, plus 200 ms, lets the long-press callback fire
        // before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int centreColour(Drawable d) {
        // The images are compared by their centre pixel; the drawable must be a BitmapDrawable or
        // the cast fails.
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void friendsExchangeMessagesBothWays() throws Exception {
        // 张三 in the app, 李四 on a plain client; 李四 writes while 张三 has no chat window open
        ClientManager app = startApp("10001");
        ActivityController<RecentChatActivity> recentScreen = Robolectric.buildActivity(RecentChatActivity.class).setup();
        RecentChatActivity recent = recentScreen.get();
        login(app);
        Connector lisi = peer("10002", new ArrayList<Packet>());
        IMClientApp.getInstance().setForeground(true); // 张三 has left the app: a notice is shown
        lisi.sendOrCache(new SendChatRequest("10002", "10001", "你好，张三"));
        // Waits for the incoming message to create the single recent-chat row.
        await(() -> recent.adapter.getCount() == 1);
        assertEquals("[10002, 你好，张三, 1]", java.util.Arrays.toString(recentRow(recent, 0)));
        Notification notice = shadowOf((NotificationManager) recent.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(20);
        assertEquals("10002", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("你好，张三", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notice's pending intent carries the sender's id, so tapping it would open that
        // sender's chat.
        assertEquals("10002", shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("friend_id"));

        // the recent chat opens the window, which shows the message and reads it
        recent.chatList.performItemClick(null, 0, 0);
        Intent open = shadowOf(recent).getNextStartedActivity();
        ActivityController<ChatWindowActivity> windowScreen = Robolectric.buildActivity(ChatWindowActivity.class, open).setup();
        ChatWindowActivity window = windowScreen.get();
        // The message is the first row, shown on the left as received.
        assertEquals("你好，张三", shownText(window, 0, R.id.tvMsgLeft).toString());
        // Opening the window has reset the unread count.
        assertEquals("0", recentRow(recent, 0)[2]);

        // 李四 goes offline; 张三's answer waits on the server for 李四's next login
        lisi.close();
        // Waiting until the server counts 李四 offline makes sure the answer is held on the server
        // rather than delivered at once.
        await(() -> !server.isLoggedIn("10002"));
        send(window, "收到，李四");
        // The sent message appears at once as the second row, on the right side.
        assertEquals("收到，李四", shownText(window, 1, R.id.tvMsgRight).toString());
        // 张三 leaves the app again: the notice of another sender's message opens that sender's chat
        IMClientApp.getInstance().setForeground(true);
        peer("10003", new ArrayList<Packet>()).sendOrCache(new SendChatRequest("10003", "10001", "我是王五"));
        NotificationManager notices = (NotificationManager) recent.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(notices).getNotification(20) != null);
        notice = shadowOf(notices).getNotification(20);
        assertEquals("10003", shadowOf(notice.contentIntent).getSavedIntent().getStringExtra("friend_id"));
        // The screens are destroyed and the connectors closed before the app switches to 李四's
        // account.
        windowScreen.destroy();
        recentScreen.destroy();
        app.closeConnectors();

        // 李四 in the app: the notices of the login bring the answer
        ClientManager app2 = startApp("10002");
        RecentChatActivity recent2 = Robolectric.buildActivity(RecentChatActivity.class).setup().get();
        // in the app the tab group hosts it and its dialogs
        shadowOf(recent2).setParent(Robolectric.buildActivity(Activity.class).setup().get());
        // The held answer arrives with 李四's login, which the next line waits for.
        login(app2);
        await(() -> recent2.adapter.getCount() == 1);
        // The row shows the held answer as unread, with a count of 1.
        assertEquals("[10001, 收到，李四, 1]", java.util.Arrays.toString(recentRow(recent2, 0)));
        ChatWindowActivity window2 = Robolectric.buildActivity(ChatWindowActivity.class,
                chatIntent("10001", false)).setup().get();
        assertEquals("收到，李四", shownText(window2, 0, R.id.tvMsgLeft).toString());
        assertEquals("0", recentRow(recent2, 0)[2]);

        // a long press asks to delete the session and opens no chat
        longPress(recent2.chatList, 0);
        // No activity was started, so the long press did not also act as a click.
        assertEquals(null, shadowOf(recent2).getNextStartedActivity());
        // button2 is the dialog's negative button: the deletion is declined, so the session is
        // still there for the menu step.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();

        // the menu clears every session
        recent2.onMenuItemClick(null, R.id.menu_delAllSession);
        // button1 is the positive button, confirming that every session is cleared.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(0, recent2.adapter.getCount());
    }

    @Test
    public void messagesAnHourApartInTheSameMinuteEachShowTheirTime() throws Exception {
        ClientManager app = startApp("10001");
        login(app);
        // Two messages from 10002 that share the minute of the hour but lie an hour apart.
        chat.deliver("10001", false, StubServer.group("10002", "2024-01-02 10:05:00", 30, "早"));
        chat.deliver("10001", false, StubServer.group("10002", "2024-01-02 11:05:00", 30, "午"));
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class,
                chatIntent("10002", false)).setup().get();
        await(() -> window.chatAdapter.getCount() == 2);
        View row = window.chatAdapter.getView(1, null, window.messageList);
        // The second row still shows its time, so the rows are told apart by more than the minute.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvTimeLeft).getVisibility());
        // The shown time format is month-day and hour:minute.
        assertEquals("01-02 11:05", shownText(window, 1, R.id.tvTimeLeft).toString());
    }

    @Test
    public void emoticonChosenFromTheGridIsSentAsItsCodeAndShowsItsImage() throws Exception {
        ClientManager app = startApp("10001");
        login(app);
        List<Packet> got = new ArrayList<Packet>();
        peer("10002", got);
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class,
                chatIntent("10002", false)).setup().get();
        window.findViewById(R.id.btnChatFace).performClick();
        // The face button opens the emoticon popup.
        assertTrue(window.emojiPopup.isShowing());
        // Grid position 2 puts its code "/色" in the input box.
        window.emojiList.performItemClick(null, 2, 2);
        assertEquals("/色", window.inputEdit.getText().toString());
        window.findViewById(R.id.btnChatSend).performClick();

        await(() -> texts(got).size() == 1);
        // The peer receives the code in the form "/se", not the typed text.
        assertEquals("10001:/se", texts(got).get(0));
        Spanned shown = (Spanned) shownText(window, 0, R.id.tvMsgRight);
        ImageSpan[] spans = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        // The shown message holds one image span, whose picture matches the resource at the test's
        // base id plus the grid position 2.
        assertEquals(centreColour(window.getResources().getDrawable(0x7F020063 + 2)),
                centreColour(spans[0].getDrawable()));
    }

    @Test
    public void historyShowsSavedMessagesByPageAndExportsThem() throws Exception {
        ClientManager app = startApp("10001");
        login(app);
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class,
                chatIntent("10002", false)).setup().get();
        // Twelve sent messages are saved to the history of this chat.
        for (int i = 1; i <= 12; i++) {
            send(window, "消息" + i);
        }
        window.tipView.performClick();
        Intent open = shadowOf(window).getNextStartedActivity();
        MsgRecordActivity history = Robolectric.buildActivity(MsgRecordActivity.class, open).setup().get();
        // the last page first: 12 messages are two pages of ten
        assertEquals("2", history.totalPageView.getText().toString());
        assertEquals("2", history.pageInput.getText().toString());
        assertEquals(2, history.recordList.getAdapter().getCount());
        assertEquals("消息11", ((java.util.Map) history.records.get(0)).get("record_msg"));
        // The previous page holds the first ten, starting with 消息1.
        history.prevButton.performClick();
        assertEquals("1", history.pageInput.getText().toString());
        assertEquals(10, history.recordList.getAdapter().getCount());
        assertEquals("消息1", ((java.util.Map) history.records.get(0)).get("record_msg"));

        // Export needs mounted external storage; button1 confirms the export dialog.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        history.exportButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The export file's name ends in the friend's id in brackets; exactly one such file is
        // expected.
        File[] files = new File(FileUtils.msgRecordDir).listFiles((dir, name) -> name.endsWith("(10002).txt"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("消息1\n") && text.contains("消息12\n"));
    }

    @Test
    public void troopMessageReachesTheOtherMembers() throws Exception {
        // A troop of all three accounts, so both peers are members.
        chat.addTroop("900001", "兴趣小组", "10001", "10002", "10003");
        ClientManager app = startApp("10001");
        login(app);
        List<Packet> lisi = new ArrayList<Packet>();
        List<Packet> wangwu = new ArrayList<Packet>();
        Connector lisiClient = peer("10002", lisi);
        peer("10003", wangwu);

        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class,
                chatIntent("900001", true)).setup().get();
        send(window, "大家好");
        // The troop message reaches both other members, each as one record from 10001.
        await(() -> texts(lisi).size() == 1 && texts(wangwu).size() == 1);
        assertEquals("10001:大家好", texts(lisi).get(0));
        assertEquals("10001:大家好", texts(wangwu).get(0));

        // a member's answer reaches the open window
        lisiClient.sendOrCache(new SendChatRequest("10002", "900001", "你好"));
        await(() -> window.chatAdapter.getCount() == 2);
        assertEquals("你好", shownText(window, 1, R.id.tvMsgLeft).toString());
        // Because the window is open, the member's answer leaves no unread count.
        assertEquals(0, app.getUnreadCount(true, "900001"));
        await(() -> texts(wangwu).size() == 2);
        // The third member also gets 李四's answer, after the first message.
        assertEquals("10002:你好", texts(wangwu).get(1));
    }

    @Test
    public void troopListProfileAndMembers() throws Exception {
        // 10001 belongs to two of the three troops (900001 and 900003), so its list holds two
        // rows; 900001 also gets an intro.
        chat.addTroop("900001", "兴趣小组", "10002", "10001").intro = "周末爬山";
        chat.addTroop("900002", "别的群", "10003");
        chat.addTroop("900003", "读书会", "10003", "10001");
        ClientManager app = startApp("10001");
        login(app);
        peer("10002", new ArrayList<Packet>());

        TroopActivity troops = Robolectric.buildActivity(TroopActivity.class).setup().get();
        // onRefresh fetches the list; the adapter is set only once the answer has arrived.
        troops.onRefresh();
        await(() -> troops.listView.getAdapter() != null);
        assertEquals(2, troops.listView.getAdapter().getCount());
        View row = troops.listView.getAdapter().getView(0, null, troops.listView);
        assertEquals("兴趣小组", ((TextView) row.findViewById(R.id.tvTroopName)).getText().toString());

        row.findViewById(R.id.headImage).performClick();
        Intent profileIntent = shadowOf(troops).getNextStartedActivity();
        InfoActivity profile = Robolectric.buildActivity(InfoActivity.class, profileIntent).setup().get();
        // The troop's intro is shown once the profile has loaded from the server.
        await(() -> "周末爬山".equals(((TextView) profile.findViewById(R.id.tvTroopIntro)).getText().toString()));
        assertEquals("兴趣小组", ((TextView) profile.findViewById(R.id.tvName)).getText().toString());

        profile.findViewById(R.id.llTroopMemberEnter).performClick();
        Intent membersIntent = shadowOf(profile).getNextStartedActivity();
        TroopMemberActivity members = Robolectric.buildActivity(TroopMemberActivity.class, membersIntent).setup().get();
        // 兴趣小组 has two members, and 10002 comes first.
        await(() -> members.adapter.getCount() == 2);
        View member = members.adapter.getView(0, null, members.memberList);
        assertEquals("10002", ((TextView) member.findViewById(R.id.tvTroopMemberId)).getText().toString());
        assertEquals("李四", ((TextView) member.findViewById(R.id.tvTroopMemberName)).getText().toString());

        // the row reused for the second troop opens the second troop
        troops.listView.getAdapter().getView(1, row, troops.listView).findViewById(R.id.headImage).performClick();
        assertEquals("900003", shadowOf(troops).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ClientManager app = startApp("10001");
        login(app);
        List<Packet> got = new ArrayList<Packet>();
        peer("10002", got);
        ChatWindowActivity window = Robolectric.buildActivity(ChatWindowActivity.class,
                chatIntent("10002", false)).setup().get();
        // An empty text adds no row; the check runs at once because nothing asynchronous is
        // started.
        send(window, "");
        assertEquals(0, window.chatAdapter.getCount());
        send(window, "在吗");
        await(() -> texts(got).size() == 1);
        assertEquals("10001:在吗", texts(got).get(0));
        // The non-empty message is both sent to the peer and shown as the window's only row.
        assertEquals(1, window.chatAdapter.getCount());
    }
}
